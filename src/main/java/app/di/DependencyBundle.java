/*
 * Holds the database, network client and the bills and reports component providers, each set once
 * in the constructor and never reassigned. The Bills, Database, Prefs and Reports providers each
 * read one field from it when get is called.
 */
package app.di;

import bills.BillsComponent;
import component.ComponentProvider;
import data.Database;
import network.NetworkClient;
import reports.ReportsComponent;

public final class DependencyBundle {
  public final Database database;

  public final NetworkClient network;

  public final ComponentProvider<BillsComponent> billsProvider;

  public final ComponentProvider<ReportsComponent> reportsProvider;

  public DependencyBundle(
      Database database,
      NetworkClient network,
      ComponentProvider<BillsComponent> billsProvider,
      ComponentProvider<ReportsComponent> reportsProvider) {
    this.database = database;
    this.network = network;
    this.billsProvider = billsProvider;
    this.reportsProvider = reportsProvider;
  }
}
