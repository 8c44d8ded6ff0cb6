/*
 * Turns a read-only product field into an editor when its edit icon is clicked. It empties the
 * field's container, inflates an edit row, prepares the EditText for the given field key and fills
 * it with the stored default value. It then wires the save icon to a SaveFieldClickListener
 * holding the same container, key and input, so that listener can write the value and restore the
 * read-only row.
 */
package app.product.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrafen.pharmainvoice.R;
import app.util.NumberInputFilter;

public final class EditFieldClickListener implements View.OnClickListener {

    public final ProductInfoFragment fragment;
    public final LinearLayout container;
    public final String fieldKey;

    public EditFieldClickListener(ProductInfoFragment fragment, LinearLayout container, String fieldKey) {
        this.fragment = fragment;
        this.container = container;
        this.fieldKey = fieldKey;
    }

    @Override
    public final void onClick(View view) {
        // Initialise UI
        final ProductInfoFragment fragment = this.fragment;
        final LinearLayout container = this.container;
        final String fieldKey = this.fieldKey;

        // Clearing first leaves only the editor in the container, replacing the row built by
        // showDefaultField.
        container.removeAllViews();
        LayoutInflater inflater = fragment.getLayoutInflater();

        final View editView = inflater.inflate(R.layout.mini_edit_layout, container, false);
        final EditText input = (EditText)editView.findViewById(R.id.etData);

        // Price fields take decimal input
        if (fieldKey.equals("DEFAULTS_MRP") || fieldKey.equals("DEFAULTS_Rate")) {
            // Only DEFAULTS_MRP and DEFAULTS_Rate get a numeric decimal keyboard and a starting
            // filter; every other key keeps the input settings from the layout.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        }

        // Added before setText, so loading the stored value already triggers the watcher's filter
        // choice. Only the price fields get it; the text fields take any text.
        if (fieldKey.equals("DEFAULTS_MRP") || fieldKey.equals("DEFAULTS_Rate")) {
            input.addTextChangedListener(new DecimalInputWatcher(input));
        }
        // The value comes from ProductRegistry, not from the text of the row that was just
        // removed.
        input.setText(ProductRegistry.getDefaultProductValue(fragment.getContext(), fragment.productId, fieldKey));
        ((ImageView)editView.findViewById(R.id.imgDataSave)).setOnClickListener(new SaveFieldClickListener(fragment, fieldKey, input, container));

        container.addView(editView);
    }
}
