package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Untyped transition operations that TransitionImpl carries out on support-library transitions,
 * with the view helpers it uses.
 */
public abstract class TransitionImplBase {

    public abstract Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void setEpicenter(Object transition, Rect epicenter);

    public abstract void setEpicenter(Object transition, View view);

    public abstract void setSharedElementTargets(Object transition, View targetFrame, ArrayList<View> transitionRoots);

    public abstract void scheduleRemoveTargets(Object transition, Object enterTransition,
            ArrayList<View> enterViews, Object sharedTransition, ArrayList<View> sharedViews,
            Object exitTransition, ArrayList<View> exitViews);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void swapSharedElementTargets(Object transition, ArrayList<View> outsideViews, ArrayList<View> insideViews);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object mergeTransitionsInSequence(Object outTransition, Object inTransition, Object overlayTransition);

    public abstract void addTarget(Object transition, View view);

    public abstract void scheduleHideFragmentView(Object transition, View viewToHide, ArrayList<View> viewsToShow);

    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract Object wrapTransitionInSet(Object transition);

    public abstract void removeTarget(Object transition, View view);

    protected static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds root and every view below it, level by level, skipping views already in the list.
     */
    protected static void bfsAddViewChildren(List<View> views, View root) {
        final int start = views.size();
        if (views.contains(root)) {
            return;
        }
        views.add(root);
        for (int index = start; index < views.size(); index++) {
            final View view = views.get(index);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                final int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = group.getChildAt(i);
                    if (!views.contains(child)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    protected void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }
}
