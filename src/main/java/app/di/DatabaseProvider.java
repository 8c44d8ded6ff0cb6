/*
 * Supplies the bundle's Database on each get, throwing NullPointerException with the given message
 * when the field is null; nothing is created or cached here.
 */
package app.di;

import java.util.Objects;

import data.Database;
import inject.InstanceFactory;

public final class DatabaseProvider implements InstanceFactory {
  public final DependencyBundle holder;

  public DatabaseProvider(DependencyBundle holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    Database database = holder.database;
    Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
