/*
 * Dialog button handler that marks the fragment's product as deleted. It shows a toast, appends
 * the product id to the DELETED_PRODS string in the SP_PRODS preferences and bumps the product
 * data change counter. It then saves the string and finishes the host activity. The button index
 * passed to onClick is not read.
 */
package app.product.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import helpers.PrefsHelper;
import util.StringUtil;

public final class DeleteProductListener implements DialogInterface.OnClickListener {

    public final ProductInfoFragment fragment;

    public DeleteProductListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final ProductInfoFragment fragment = this.fragment;
        Toast.makeText(fragment.getContext(), "Product : " + fragment.productName + " deleted.", Toast.LENGTH_SHORT)
                .show();

        final Context context = fragment.getContext();

        final SharedPreferences prodPrefs = PrefsHelper.getPrefs(context, "SP_PRODS");
        // "0:" is the starting value used when nothing has been stored yet.
        final String uniqueProds = prodPrefs.getString("DELETED_PRODS", "0:");
        // The combined string is written back only by the putString call that follows the counter
        // update.
        final String deletedProds = StringUtil.appendId(fragment.productId, uniqueProds);

        // Save updated data
        ProductRegistry.setProductDataChangeCounter(context, ProductRegistry.getProductDataChangeCounter(context) + 1);
        PrefsHelper.putString(context, "SP_PRODS", "DELETED_PRODS", deletedProds);

        // Go back
        fragment.requireActivity().finish();

    }
}
