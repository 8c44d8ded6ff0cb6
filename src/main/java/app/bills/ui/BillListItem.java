/*
 * Holds just the id of one bill in BillsAdapter's list.
 */
package app.bills.ui;

public final class BillListItem {
   public int billId;

   public BillListItem(int id) {
      this.billId = id;
   }
}
