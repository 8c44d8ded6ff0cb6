/*
 * Supplies the FLAGS service's value through one shared instance, after FlagScopes is loaded.
 */
package app.billing;

import services.AppServices;

public final class ObjectValueProvider
        implements Supplier {
    public static final ObjectValueProvider INSTANCE = new ObjectValueProvider();

    @Override
    public final Object get() {
        // loads FlagScopes before the flag is read
        FlagScope scope = FlagScopes.CURRENT;
        return AppServices.FLAGS.get()
                .readValue();
    }
}
