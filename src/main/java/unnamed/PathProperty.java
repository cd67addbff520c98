/*
 * Turns a single float animation value into a point on a path and passes that point to a wrapped
 * PointF property. The path is measured once at construction, so later changes to the Path object
 * are not seen. The last fraction set is remembered, so get returns it, starting from 0.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Used to animate an object along a path: the value is the fraction of the path length.
 */
class PathProperty<T> extends Property<T, Float> {
    private final PathMeasure pathMeasure;
    private final float[] position;
    private final PointF point;
    private final float pathLength;
    private final Property<T, PointF> target;
    private float currentFraction;

    PathProperty(Property<T, PointF> target, Path path) {
        super(Float.class, target.getName());
        position = new float[2];
        point = new PointF();
        this.target = target;
        // With forceClosed false, the path is measured as drawn, without an added closing segment.
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return getFraction(object);
    }

    public Float getFraction(T object) {
        return currentFraction;
    }

    @Override
    public void set(T object, Float value) {
        setFraction(object, value);
    }

    public void setFraction(T object, Float value) {
        currentFraction = value;
        // The fraction scales the total length, e.g. 0.25 on a 200-unit path asks for the point 50
        // units along; getPosTan pins distances outside 0 to the length.
        pathMeasure.getPosTan(pathLength * value, position, null);
        point.x = position[0];
        // The same PointF instance is reused on every call, so a target that keeps the reference
        // sees it change on the next set.
        point.y = position[1];
        target.set(object, point);
    }
}
