/*
 * Runs on the main thread once the bill ids are found, and gives the fragment's billsList a
 * vertical layout and a PaymentsAdapter over those ids.
 */
package app.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.product.ui.BillsOfProductFragment;

import java.util.List;

/**
 * Posted to the main thread by app.listeners.BackgroundTask variant 1: lists the bills found for
 * the fragment's product (and batch) in its billsList.
 */
public final class ListUpdateRunnable implements Runnable {

    public final BillsOfProductFragment fragment;
    public final List<Integer> billIds;
    public final int variant;

    public ListUpdateRunnable(BillsOfProductFragment fragment, List<Integer> billIds, int variant) {
        this.fragment = fragment;
        this.billIds = billIds;
        this.variant = variant;
    }

    @Override
    public final void run() {
        // A new layout manager and adapter are set on every run, so a repeated post replaces the
        // list instead of adding to it.
        fragment.billsList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        fragment.billsList.setAdapter(new BillsOfProductFragment.PaymentsAdapter(billIds, fragment.getContext()));
    }
}
