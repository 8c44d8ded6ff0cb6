/*
 * Hands out the reports component provider stored in a DependencyBundle; each get re-reads the
 * field and throws NullPointerException with the given message when it is null.
 */
package app.di;

import java.util.Objects;

import component.ComponentProvider;
import inject.InstanceFactory;
import reports.ReportsComponent;

public final class ReportsProvider implements InstanceFactory {
  public final DependencyBundle holder;

  public ReportsProvider(DependencyBundle holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    ComponentProvider<ReportsComponent> reportsProvider = holder.reportsProvider;
    Objects.requireNonNull(reportsProvider, "Cannot return null from a non-@Nullable @Provides method");
    return reportsProvider;
  }
}
