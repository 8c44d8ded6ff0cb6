package app.offline;

/**
 * The store of the offline component: the dependencies its parts are made from.
 */
public final class AvatarGenerator {
    public final OfflineDependencies dependencies;

    public AvatarGenerator(OfflineDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
