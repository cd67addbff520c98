/*
 * Base for fragments that bind views with ButterKnife, listen on the default EventBus and reach
 * app-wide helpers through getters. onCreateView lets CoreFragment produce the root view, binds
 * this fragment to it and returns it. onViewCreated then registers on the bus and calls the
 * subclass's initViews. Events reach sendBusEvent on the main thread and are passed to the
 * overridable onEvent. Bus registration lasts until onDestroy, outliving the view, while the view
 * cache is emptied in onDestroyView.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends CoreFragment {
    /**
     * Keyed by view id. It is cleared in onDestroyView because its entries belong to the destroyed
     * view hierarchy.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, getRootView());
        return getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // EventBus.register throws if this subscriber is already registered. That would happen
        // when the view is recreated, since unregistering waits until onDestroy.
        if (!getEventBus().isRegistered(this)) {
            getEventBus().register(this);
        }
        // A sticky AppEvent already on the bus is delivered during register, so onEvent can run
        // before initViews.
        initViews();
    }

    /**
     * Delivered on the main thread, sticky events included. Subclasses react in
     * onEvent.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public final void sendBusEvent(AppEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        onEvent(event);
    }

    /**
     * The default only checks for null; subclasses override it to react to events.
     */
    protected void onEvent(AppEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    protected abstract void initViews();

    public BackupManager getAppSettings() {
        BackupManager.Provider companion = BackupManager.Provider;
        Context context = getContext();
        if (context == null) {
            // The fragment has no context before it is attached or after it is detached, and this
            // call then throws.
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        return companion.get(context);
    }

    public ExpenseRepository getRepository() {
        ExpenseRepository repository = ExpenseRepository.getInstance(getContext());
        // Throws IllegalStateException if the factory returns null. The other helper getters below
        // follow the same pattern.
        Intrinsics.checkExpressionValueIsNotNull(repository, "AppContentProvider.get(context)");
        return repository;
    }

    public AppUtils getUtil() {
        AppUtils utils = AppUtils.getInstance(getContext());
        Intrinsics.checkExpressionValueIsNotNull(utils, "Util.get(context)");
        return utils;
    }

    public AppContextHelper getIntentUtil() {
        AppContextHelper helper = AppContextHelper.getInstance(getContext());
        Intrinsics.checkExpressionValueIsNotNull(helper, "IntentUtil.get(context)");
        return helper;
    }

    public DialogHelper getViewUtil() {
        DialogHelper helper = DialogHelper.getInstance(getContext());
        Intrinsics.checkExpressionValueIsNotNull(helper, "ViewUtil.get(context)");
        return helper;
    }

    public EventBus getEventBus() {
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(eventBus, "EventBus.getDefault()");
        return eventBus;
    }

    public AppSettings getPreferences() {
        AppSettings.Companion companion = AppSettings.Companion;
        Context context = getContext();
        if (context == null) {
            // Same guard as getAppSettings: throws when the fragment is not attached.
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        return companion.getInstance(context);
    }

    public Analytics getAnalytics() {
        return Analytics.instance;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * When the fragment has no view it returns null and caches nothing, so a later call can still
     * find the view.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, dropping references to views that no longer belong to a live
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registered, mirroring the guard in onViewCreated.
        if (getEventBus().isRegistered(this)) {
            getEventBus().unregister(this);
        }

        super.onDestroy();
    }

}
