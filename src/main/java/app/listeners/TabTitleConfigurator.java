/*
 * Gives each tab the title found at its position in the array.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;

    public TabTitleConfigurator(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // titles needs an entry for every tab position, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tab.setText(titles[position]);
    }
}
