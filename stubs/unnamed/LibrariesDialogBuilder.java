// Stand-in for the about-libraries dialog that SettingsFragment names (com.mikepenz:aboutlibraries 6.2.3 is built on androidx and does not fit this support-library app): a dialog listing the app's libraries.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a light dialog with the given title and one row per open-source library the app is built
 * with, each with its licence.
 */
public final class LibrariesDialogBuilder {
    private static final String[] LIBRARIES = {
            "Android Support Library 28.0.0 (Apache License 2.0)",
            "Kotlin Standard Library (Apache License 2.0)",
            "Joda-Time (Apache License 2.0)",
            "EventBus by greenrobot (Apache License 2.0)",
            "RxJava 2 and RxAndroid (Apache License 2.0)",
            "RxBinding (Apache License 2.0)",
            "Butter Knife (Apache License 2.0)",
            "CircleImageView (Apache License 2.0)",
            "Android In-App Billing v3 Library by anjlab (Apache License 2.0)",
            "Gson (Apache License 2.0)",
            "Retrofit and OkHttp (Apache License 2.0)",
            "Expandable RecyclerView by thoughtbot (MIT License)",
            "FloatingActionButton by Clans (Apache License 2.0)",
            "opencsv (Apache License 2.0)",
            "DBFlow (MIT License)",
            "MPAndroidChart (Apache License 2.0)",
            "BottomBar by roughike (Apache License 2.0)",
            "MaterialChips by pchmn (Apache License 2.0)",
            "FlexboxLayout (Apache License 2.0)",
            "PageIndicatorView (Apache License 2.0)",
    };

    private LibrariesTheme.LibrariesThemeType theme = LibrariesTheme.LibrariesThemeType.LIGHT_DARK_TOOLBAR;
    private String title;

    public LibrariesDialogBuilder theme(LibrariesTheme.LibrariesThemeType theme) {
        this.theme = theme;
        return this;
    }

    public LibrariesDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public AlertDialog show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setItems(LIBRARIES, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
