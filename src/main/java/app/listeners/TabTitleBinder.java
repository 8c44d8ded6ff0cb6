/*
 * Gives each tab the label at its position in the array; the array needs an entry for every tab,
 * or onConfigureTab throws ArrayIndexOutOfBoundsException.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final String[] labels;

    public TabTitleBinder(String[] labels) {
        this.labels = labels;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(labels[position]);
    }
}
