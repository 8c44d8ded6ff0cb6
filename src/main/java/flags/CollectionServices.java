/*
 * One shared instance whose get returns itself, so calls chain as INSTANCE.get().counterFlag();
 * both flags always return false.
 */
package flags;

/**
 * The collection flags of the measurement service; with no flag source here each read gives the
 * flag's default.
 */
public final class CollectionServices {
    public static final CollectionServices INSTANCE = new CollectionServices();

    public CollectionServices get() {
        return this;
    }

    public boolean counterFlag() {
        return false;
    }

    public boolean deviceFlag() {
        return false;
    }
}
