/*
 * An eager singleton: the instance is built when the class loads, and the private constructor
 * prevents any other.
 */
package config;

/**
 * The app-wide configuration binding: one instance for the process.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
