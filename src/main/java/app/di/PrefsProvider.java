/*
 * Hands out the bundle's NetworkClient on each get, throwing NullPointerException with the given
 * message when that field is null.
 */
package app.di;

import java.util.Objects;

import inject.InstanceFactory;
import network.NetworkClient;

public final class PrefsProvider implements InstanceFactory {
  public final DependencyBundle holder;

  public PrefsProvider(DependencyBundle holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    NetworkClient network = holder.network;
    Objects.requireNonNull(network, "Cannot return null from a non-@Nullable @Provides method");
    return network;
  }
}
