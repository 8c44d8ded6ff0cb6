package app.listeners;

import com.google.android.material.tabs.TabLayout;

public final class TabTitleConfigurator implements com.google.android.material.tabs.c_2.b_2 {
    public final String[] titles;

    public TabTitleConfigurator(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void b(TabLayout.f_2 tab, int position) {
        // position indexes titles directly, so titles needs one entry per tab.
        tab.a(titles[position]);
    }
}
