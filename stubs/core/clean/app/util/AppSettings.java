// Stand-in for the remote config: there is no remote config, so every value is its default.
package core.clean.app.util;

public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings get() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean def) {
        return def;
    }
}
