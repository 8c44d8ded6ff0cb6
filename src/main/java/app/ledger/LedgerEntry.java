/*
 * Value holder filled once by the constructor; isPayment tells whether id belongs to a payment or
 * to a bill.
 */
package app.ledger;

/**
 * One line of the ledger tick dialog: a payment or a bill of the buyer, with its id.
 */
public final class LedgerEntry {
    public final String description;
    public final int id;
    public final boolean isPayment;

    public LedgerEntry(String description, int id, boolean isPayment) {
        this.description = description;
        this.id = id;
        this.isPayment = isPayment;
    }
}
