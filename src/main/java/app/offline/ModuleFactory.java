/*
 * Pairs the component's store with a module id. The id is only stored, with no range check.
 */
package app.offline;

/**
 * One module of the offline component, picked by its id.
 */
public final class ModuleFactory {
    public final OfflineStore store;
    public final int moduleId;

    public ModuleFactory(OfflineStore store, int moduleId) {
        this.store = store;
        this.moduleId = moduleId;
    }
}
