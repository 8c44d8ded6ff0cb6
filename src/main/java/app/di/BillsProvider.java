/*
 * Supplies the bills component provider held in a DependencyBundle; get reads the field on every
 * call and throws NullPointerException with the given message when it is null.
 */
package app.di;

import java.util.Objects;

import bills.BillsComponent;
import component.ComponentProvider;
import inject.InstanceFactory;

public final class BillsProvider implements InstanceFactory {
  public final DependencyBundle holder;

  public BillsProvider(DependencyBundle holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    ComponentProvider<BillsComponent> billsProvider = holder.billsProvider;
    Objects.requireNonNull(billsProvider, "Cannot return null from a non-@Nullable @Provides method");
    return billsProvider;
  }
}
