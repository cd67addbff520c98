// Stand-in for the about-libraries dialog theme that SettingsFragment names (com.mikepenz:aboutlibraries 6.2.3 is built on androidx and does not fit this support-library app).
package unnamed;

public final class LibrariesTheme {
    private LibrariesTheme() {
    }

    public enum LibrariesThemeType {
        LIGHT_DARK_TOOLBAR
    }
}
