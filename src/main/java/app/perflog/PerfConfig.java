/*
 * Supplier whose get returns the value of the object held by RemoteConfigHolder.instance;
 * PerfLogger creates and shares one lazily.
 */
package app.perflog;

import app.billing.ServiceRegistry;
import app.billing.ServiceRegistryHolder;
import app.billing.Supplier;
import remoteconfig.RemoteConfigHolder;

public class PerfConfig implements Supplier{

  public static PerfConfig sharedInstance;
  public static final PerfConfig defaultInstance = new PerfConfig();

  public void setEnabled(boolean enabled) {
  }

  public void setVerbose(boolean verbose) {
  }

  @Override
  public Object get() {
    ServiceRegistry registry = ServiceRegistryHolder.registry;
    // Nothing is cached; each call reads through RemoteConfigHolder.
    return RemoteConfigHolder.instance.get().value();
  }

}
