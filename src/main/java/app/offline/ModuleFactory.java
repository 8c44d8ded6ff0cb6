package app.offline;

/**
 * One module of the offline component, picked by its id.
 */
public final class ModuleFactory {
    public final AvatarGenerator store;
    public final int moduleId;

    public ModuleFactory(AvatarGenerator store, int moduleId) {
        this.store = store;
        this.moduleId = moduleId;
    }
}
