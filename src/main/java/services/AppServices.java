/*
 * FLAGS is a shared instance, and get returns it unchanged. Both boolean reads give false, both
 * string reads give an empty string and both long reads give 0.
 */
package services;

/**
 * The app flags of the measurement service. FLAGS.get() gives the flags in force; with no flag
 * source here, every read gives the flag's default.
 */
public final class AppServices {
    public static final AppServices FLAGS = new AppServices();

    public AppServices get() {
        return this;
    }

    public boolean readFlag() {
        return false;
    }

    public boolean appFlag() {
        return false;
    }

    public String readValue() {
        return "";
    }

    public String resolve() {
        return "";
    }

    public long readLimit() {
        return 0L;
    }

    public long getValue() {
        return 0L;
    }
}
