/*
 * Adds the name typed in the dialog's search field as a product, closes the dialog and reloads the
 * product list.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.product.ui.ProductRegistry;
import com.lanrafen.pharmainvoice.ProductsActivity;

public final class ProductsAddDialogListener implements View.OnClickListener {
    public final ProductsActivity activity;
    public final AutoCompleteTextView searchField;
    public final Dialog dialog;

    public ProductsAddDialogListener(ProductsActivity activity, AutoCompleteTextView searchField, Dialog dialog) {
        this.activity = activity;
        this.searchField = searchField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // addProduct skips an empty or already listed name, and raises the stored count itself.
        ProductRegistry.addProduct(activity, String.valueOf(searchField.getText()));
        dialog.dismiss();
        // loadProducts runs only after addProduct has returned, so the reload includes whatever
        // addProduct stored.
        activity.loadProducts();
    }
}
