package app.invoice.storage;

/**
 * The flag state InvoiceStorage's flag supplier is tied to; nothing sets it in this app.
 */
public final class InvoiceState {
}
