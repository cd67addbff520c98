/*
 * Lets fragment transition code, which handles transitions as plain Object values, build and
 * adjust support-library Transition objects. The merging methods wrap their inputs in new
 * TransitionSets that run either together or in sequence. The target methods walk down through
 * nested sets and change only leaf transitions that have no id, name or type targets. The two
 * schedule methods attach listeners that act later: one strips targets when the transition starts,
 * and the other hides and shows views when it ends.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionImpl;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the untyped transition calls of FragmentTransitionImpl onto Transition and TransitionSet.
 * Every Object argument is cast without a check, so a value that is not a Transition fails with
 * ClassCastException.
 */
public class TransitionImpl extends FragmentTransitionImpl {

    // True when the transition already targets views by id, name or type.
    private static boolean hasSimpleTarget(Transition transition) {
        // A transition with any id, name or type target is left alone by addTargets and
        // replaceTargets, so view targets are never added to it.
        return !isNullOrEmpty(transition.getTargetIds()) ||
                !isNullOrEmpty(transition.getTargetNames()) ||
                !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2,
                                           Object transition3) {
        // Null arguments are skipped, so the result is never null; with all three null it is an
        // empty set. A new TransitionSet runs its children together by default.
        final TransitionSet set = new TransitionSet();
        if (transition1 != null) {
            set.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            set.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            set.addTransition((Transition) transition3);
        }
        return set;
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        // A null transition is passed on, and TransitionManager then falls back to its default
        // transition.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public void setEpicenter(Object transition, final Rect epicenter) {
        // A null transition is ignored. The callback returns the same Rect object every time, so
        // later changes the caller makes to that Rect show up in the epicenter.
        if (transition != null) {
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void setEpicenter(Object transition, View view) {
        // A null view leaves any existing epicenter callback in place. The bounds are read once
        // here, so later movement of the view is not reflected.
        if (view != null) {
            Transition t = (Transition) transition;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            t.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void setSharedElementTargets(Object transition, View targetFrame,
                               ArrayList<View> transitionRoots) {
        final TransitionSet session = (TransitionSet) transition;
        final List<View> targets = session.getTargets();
        // Edits the list returned by getTargets: it is cleared here, filled with the views found
        // under each root, and finally given targetFrame.
        targets.clear();

        int numRoots = transitionRoots.size();
        for (int i = 0; i < numRoots; i++) {
            bfsAddViewChildren(targets, transitionRoots.get(i));
        }
        targets.add(targetFrame);
        // The caller's transitionRoots list changes as well: targetFrame is appended before
        // addTargets hands the roots to child transitions with empty targets.
        transitionRoots.add(targetFrame);
        addTargets(session, transitionRoots);
    }

    /**
     * Only onTransitionStart does any work and the other callbacks are empty, so targets are
     * stripped as soon as the transition starts and nothing happens at its end.
     */
    @Override
    public void scheduleRemoveTargets(Object transition, final Object enterTransition,
                                          final ArrayList<View> enterViews, final Object sharedTransition,
                                          final ArrayList<View> sharedViews, final Object exitTransition,
                                          final ArrayList<View> exitViews) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
                // Passing null as the new targets only removes the views; replaceTargets treats
                // null as an empty list. Each transition is changed only if its targets match that
                // list.
                if (enterTransition != null) {
                    replaceTargets(enterTransition, enterViews, null);
                }
                if (sharedTransition != null) {
                    replaceTargets(sharedTransition, sharedViews, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitViews, null);
                }
            }
        });
    }

    @Override
    public void addTargets(Object transition, ArrayList<View> views) {
        final Transition set = (Transition) transition;
        // A null transition is a no-op; any other value that is not a Transition has already
        // failed the cast above.
        if (set == null) {
            return;
        }
        if (set instanceof TransitionSet) {
            final TransitionSet s = (TransitionSet) set;
            final int count = s.getTransitionCount();
            for (int i = 0; i < count; i++) {
                final Transition child = s.getTransitionAt(i);
                // Recurses so that nested sets are walked down to their leaf transitions.
                addTargets(child, views);
            }
        } else if (!hasSimpleTarget(set) && isNullOrEmpty(set.getTargets())) {
            final int count = views.size();
            for (int i = 0; i < count; i++) {
                set.addTarget(views.get(i));
            }
        }
    }

    @Override
    public void swapSharedElementTargets(Object transition, ArrayList<View> outsideViews, ArrayList<View> insideViews) {
        final TransitionSet set = (TransitionSet) transition;
        if (set != null) {
            // The set's own targets become insideViews. Calling replaceTargets on a TransitionSet
            // then only recurses into its children, swapping outsideViews for insideViews in each
            // child whose targets match.
            set.getTargets().clear();
            set.getTargets().addAll(insideViews);
            replaceTargets(set, outsideViews, insideViews);
        }
    }

    @Override
    public boolean canHandle(Object transition) {
        // Only support-library Transition instances qualify; any other object, including null,
        // gives false.
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        // A null input returns null rather than a copy.
        if (transition != null) {
            Transition t = (Transition) transition;
            return t.clone();
        }
        return null;
    }

    @Override
    public Object mergeTransitionsInSequence(Object outTransition, Object inTransition,
                                             Object overlayTransition) {
        final Transition out = (Transition) outTransition;
        final Transition in = (Transition) inTransition;
        final Transition overlay = (Transition) overlayTransition;

        Transition merged;
        // When both are present, the result is a set with ordering 1, which is sequential, so out
        // finishes before in starts. When only one is present it is used unchanged, and when both
        // are absent merged is null.
        if (out != null && in != null) {
            merged = new TransitionSet()
                    .addTransition(out)
                    .addTransition(in)
                    .setOrdering(1);
        } else {
            merged = out != null ? out : in;
        }
        // An overlay runs together with the merged result in a new set. An overlay on its own
        // gives a set holding only the overlay, and with all three null the method returns null.
        if (overlay != null) {
            final TransitionSet together = new TransitionSet();
            if (merged != null) {
                together.addTransition(merged);
            }
            together.addTransition(overlay);
            merged = together;
        }
        return merged;
    }

    @Override
    public void addTarget(Object transition, View view) {
        // Null transitions are ignored.
        if (transition != null) {
            ((Transition) transition).addTarget(view);
        }
    }

    @Override
    public void scheduleHideFragmentView(Object transition, final View viewToHide,
                                   final ArrayList<View> viewsToShow) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself first so it runs only once. Then viewToHide becomes
                // GONE and each view in viewsToShow becomes VISIBLE.
                transition.removeListener(this);
                viewToHide.setVisibility(View.GONE);
                final int count = viewsToShow.size();
                for (int i = 0; i < count; i++) {
                    viewsToShow.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }
        });
    }

    @Override
    public void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        final Transition set = (Transition) transition;
        if (set instanceof TransitionSet) {
            final TransitionSet s = (TransitionSet) set;
            final int count = s.getTransitionCount();
            for (int i = 0; i < count; i++) {
                final Transition child = s.getTransitionAt(i);
                replaceTargets(child, oldTargets, newTargets);
            }
        } else if (!hasSimpleTarget(set)) {
            final List<View> targets = set.getTargets();
            // A leaf changes only when its targets hold exactly the old views, in any order. For
            // example, targets [A, B] match old [B, A], while old [A] does not, and then nothing
            // happens.
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                final int newTargetsSize = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < newTargetsSize; i++) {
                    set.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    set.removeTarget(oldTargets.get(i));
                }
            }
        }
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        // Returns null for a null input; otherwise it returns a new set whose only child is the
        // given transition.
        TransitionSet copy = null;
        if (transition != null) {
            final Transition set = (Transition) transition;
            copy = new TransitionSet();
            copy.addTransition(set);
        }
        return copy;
    }

    @Override
    public void removeTarget(Object transition, View view) {
        // Null transitions are ignored.
        if (transition != null) {
            ((Transition) transition).removeTarget(view);
        }
    }
}
