/*
 * Supplies the AppConfig singleton from AppConfig.getInstance on each get, throwing
 * NullPointerException if it returns null; the held bundle is not used.
 */
package app.di;

import java.util.Objects;

import config.AppConfig;
import inject.InstanceFactory;

public final class ConfigProvider implements InstanceFactory {
  public final DependencyBundle holder;

  public ConfigProvider(DependencyBundle holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    AppConfig config = AppConfig.getInstance();
    Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
