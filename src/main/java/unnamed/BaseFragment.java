package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that binds views, subscribes to the event bus while its view exists, and caches
 * views by id.
 */
public abstract class BaseFragment extends CoreFragment {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.b(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the root view.
        ButterKnife.bind(this, getRootView());
        return getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.b(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Checking first avoids registering twice when the view is recreated.
        if (!getEventBus().b(this)) {
            getEventBus().a(this);
        }
        initViews();
    }

    /**
     * Delivered on the main thread; the second flag is passed as true. Subclasses react in
     * onAppEvent.
     */
    @dta(
            a = ThreadMode.MAIN,
            b = true
    )
    public final void sendBusEvent(AppEvent event) {
        Intrinsics.b(event, "event");
        onAppEvent(event);
    }

    protected void onAppEvent(AppEvent event) {
        Intrinsics.b(event, "event");
    }

    protected abstract void initViews();

    public BackupManager getAppSettings() {
        BackupManager.Companion companion = BackupManager.Companion;
        // Fails fast when the fragment has no context, for example when it is detached.
        Context context = f();
        if (context == null) {
            Intrinsics.a();
        }

        Intrinsics.a(context, "context!!");
        return companion.get(context);
    }

    public ExpenseRepository getContentProvider() {
        ExpenseRepository repository = ExpenseRepository.get(f());
        Intrinsics.a(repository, "AppContentProvider.get(context)");
        return repository;
    }

    public AppUtils getUtil() {
        AppUtils utils = AppUtils.getInstance(f());
        Intrinsics.a(utils, "Util.get(context)");
        return utils;
    }

    public AppContextHelper getIntentUtil() {
        AppContextHelper helper = AppContextHelper.getInstance(f());
        Intrinsics.a(helper, "IntentUtil.get(context)");
        return helper;
    }

    public DialogHelper getViewUtil() {
        DialogHelper helper = DialogHelper.getInstance(f());
        Intrinsics.a(helper, "ViewUtil.get(context)");
        return helper;
    }

    public EventBus getEventBus() {
        EventBus eventBus = EventBus.a();
        Intrinsics.a(eventBus, "EventBus.getDefault()");
        return eventBus;
    }

    public AppSettings getPreferences() {
        AppSettings.Companion companion = AppSettings.Companion;
        Context context = f();
        if (context == null) {
            Intrinsics.a();
        }

        Intrinsics.a(context, "context!!");
        return companion.get(context);
    }

    public Analytics getNavigation() {
        return Analytics.instance;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null before the view exists or after it is gone, and caches nothing in that case.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View fragmentView = o();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            // A null result is cached, so a missing id is looked up again on the next call.
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Cached views belong to the old view hierarchy, so they are cleared when that hierarchy goes
     * away.
     */
    @Override
    public void t() {
        super.t();
        clearViewCache();
    }

    @Override
    public void u() {
        // Unregistering before the superclass call stops events reaching a fragment that is
        // shutting down.
        if (getEventBus().b(this)) {
            getEventBus().c(this);
        }

        super.u();
    }

}
