package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's own row inflater (placed in this package by the shrinking build; the material
 * library has no such class).
 */
public final class g_2 {

    private g_2() {
    }

    /** Inflates layout with the inflater of parent's context, under root. */
    public static View b(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
