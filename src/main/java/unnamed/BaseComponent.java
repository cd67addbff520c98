/*
 * Base for components built around a Context. It stores the Context passed to the constructor and
 * hands out shared services resolved through it: the expense repository, file-backed settings, app
 * settings, the default EventBus and the Analytics singleton. Each getter looks its service up on
 * every call instead of caching it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public abstract class BaseComponent {
    private final Context context;

    public final ExpenseRepository getRepository() {
        ExpenseRepository repository = ExpenseRepository.getInstance(this.context);
        Intrinsics.checkExpressionValueIsNotNull(repository, "AppContentProvider.get(context)");
        return repository;
    }

    public final FileDbHelper getSettings() {
        return FileDbHelper.COMPANION.getOrCreate(this.context);
    }


    public final EventBus getEventBus() {
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(eventBus, "EventBus.getDefault()");
        return eventBus;
    }


    public final AppSettings getAppSettings() {
        return AppSettings.Companion.getInstance(this.context);
    }

    public final Analytics getAnalytics() {
        return Analytics.instance;
    }


    protected final Context getContext() {
        return this.context;
    }

    /**
     * A null context is rejected at once, so every getter can rely on it.
     */
    public BaseComponent(Context cxt) {
        super();
        Intrinsics.checkParameterIsNotNull(cxt, "context");
        this.context = cxt;
    }

}
