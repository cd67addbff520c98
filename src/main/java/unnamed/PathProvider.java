/*
 * Declares one abstract hook that builds a Path from size, max and progress.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathProvider {
    public abstract Path createPath(float width, float height, float max, float progress);
}
