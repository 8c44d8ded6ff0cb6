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
        // The typed text is added as is, even when empty. The stored count then rises by one, so
        // the product list and the count must stay in step.
        ProductRegistry.addProduct(activity, String.valueOf(searchField.getText()));
        ProductRegistry.setProductCount(activity, ProductRegistry.getProductCount(activity) + 1);
        dialog.dismiss();
        // The list is reloaded after the dialog closes, so it shows the new product.
        activity.loadProducts();
    }
}
