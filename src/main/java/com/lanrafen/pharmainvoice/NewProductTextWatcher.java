/*
 * Shows a warning view while the watched text is non-empty and differs from every entry of a
 * suggestion list, and hides it when the text is empty or exactly matches one entry.
 */
package com.lanrafen.pharmainvoice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class NewProductTextWatcher implements TextWatcher {
    /**
     * The caller's list is held by reference and scanned on each edit, so later changes to it
     * affect the check.
     */
    public final List suggestions;
    public final TextView warningView;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String typedText=String.valueOf(editable);
        boolean exists=false;
        // Matching is exact and case-sensitive, and each element is cast to String, so a
        // non-String entry throws ClassCastException.
        for (Object s: suggestions){
            if (typedText.equals((String)s)){
                exists=true;
                break;
            }
        }
        if (editable.length()==0 || exists){
            warningView.setVisibility(View.GONE);
        }else{
            warningView.setVisibility(View.VISIBLE);
        }
    }

    //**Constructors**//
    public NewProductTextWatcher(List suggestions, TextView warningView) {
        this.suggestions = suggestions;
        this.warningView = warningView;
    }
}
