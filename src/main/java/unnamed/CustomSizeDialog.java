/*
 * Base for the app's dialogs: it sizes the window by orientation and gives subclasses access to
 * shared services. The constructor sets portrait mode from an Activity context, drops the title
 * and inflates the subclass layout. onCreate then sets the window size before the platform's own
 * onCreate runs. In portrait the width is the frame share from getWidthRatio, or full width when
 * that ratio is 0, and the height comes from setHeight. Otherwise a fixed landscape width and a
 * wrapped height are used.
 */
package unnamed;

import com.valvarel.expenser.R;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public abstract class CustomSizeDialog extends Dialog {
    /**
     * Stays true for a non-Activity context, so such dialogs get the portrait sizing.
     */
    private boolean fullWidth = true;
    /**
     * Used only when fullWidth is true.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected abstract int getLayoutId();

    /**
     * Only read in onCreate, so it must be set before the dialog is first shown.
     */
    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Subclasses return a fraction of the visible frame width. The default of 0 means full width.
     */
    protected float getWidthRatio() {
        return 0.0f;
    }

    public CustomSizeDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (context instanceof Activity) {
            this.fullWidth = AppUtils.isPortrait((Activity) context);
        }
        // FEATURE_NO_TITLE has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView here calls the subclass getLayoutId before the subclass constructor body
        // and field initialisers have run. Overrides therefore must not read subclass fields.
        setContentView(getLayoutId());
    }

    /**
     * Example: a ratio of 0.5 with a 720-pixel visible frame gives 360. The int cast truncates the
     * float product toward zero.
     */
    protected final int getDialogWidth() {
        if (getWidthRatio() == 0.0f) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Rect rect = new Rect();
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return (int) (((float) rect.width()) * getWidthRatio());
    }

    /**
     * Each accessor looks up its service from the application context again on every call; nothing
     * is cached in the dialog.
     */
    public ExpenseRepository getRepository() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        ExpenseRepository repository = ExpenseRepository.getInstance(context.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) repository, "AppContentProvider.get(context.applicationContext)");
        return repository;
    }

    public AppUtils getUtil() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        AppUtils instance = AppUtils.getInstance(context.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) instance, "Util.get(context.applicationContext)");
        return instance;
    }

    public EventBus getEventBus() {
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull((Object) eventBus, "EventBus.getDefault()");
        return eventBus;
    }

    public AppSettings getDatabase() {
        AppSettings.Companion companion = AppSettings.Companion;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "context.applicationContext");
        return companion.getInstance(applicationContext);
    }

    public Analytics getAnalytics() {
        return Analytics.instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window;
        int dialogWidth;
        int dialogHeight;
        // The landscape branch ignores both getWidthRatio and the height field.
        if (this.fullWidth) {
            window = getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }
            dialogWidth = getDialogWidth();
            dialogHeight = this.height;
        } else {
            window = getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
            }
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
            dialogWidth = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_landscape);
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The layout is applied before super.onCreate, so a subclass onCreate that calls super
        // first runs with the size already set.
        window.setLayout(dialogWidth, dialogHeight);
        super.onCreate(savedInstanceState);
    }
}
