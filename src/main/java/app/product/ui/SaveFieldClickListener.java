/*
 * Save-icon handler for a product field editor. It stores the EditText's text as the product's
 * default value for the field and hides the keyboard. It then asks the fragment to redraw the
 * read-only row in the same container, which re-reads the value just saved.
 */
package app.product.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.ClickUtils;

public final class SaveFieldClickListener implements View.OnClickListener {

    public final ProductInfoFragment fragment;
    public final String fieldKey;
    /**
     * Its text is saved exactly as typed, so empty text is stored as an empty value.
     */
    public final EditText input;
    public final LinearLayout container;

    public SaveFieldClickListener(ProductInfoFragment fragment, String fieldKey, EditText input, LinearLayout container) {
        this.fragment = fragment;
        this.fieldKey = fieldKey;
        this.input = input;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Initialise variables
        final ProductInfoFragment fragment = this.fragment;
        final String fieldKey = this.fieldKey;
        final EditText input = this.input;
        final LinearLayout container = this.container;

        // Form the new value
        final String newValue = input.getText().toString();

        // Save the new value
        ProductRegistry.setDefaultProductValue(fragment.getContext(), fragment.productId, fieldKey, newValue);
        // Hide the keyboard
        ClickUtils.hideKeyboard(fragment.requireActivity(), fragment.requireActivity().getCurrentFocus());
        // Show changes
        fragment.showDefaultField(container, fieldKey);
    }
}
