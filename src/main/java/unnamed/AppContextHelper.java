/*
 * Lazily creates one shared helper; the context from the first getInstance call is kept, and
 * contexts passed on later calls are ignored.
 */
package unnamed;

import android.content.Context;

public class AppContextHelper extends BaseContextHelper {
    private static AppContextHelper instance;

    public static AppContextHelper getInstance(Context context) {
        if (AppContextHelper.instance == null) {
            AppContextHelper.instance = new AppContextHelper(context);
        }
        return AppContextHelper.instance;
    }

    protected AppContextHelper(final Context context) {
        super(context);
    }
}
