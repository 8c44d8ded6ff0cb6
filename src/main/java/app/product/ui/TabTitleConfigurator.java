package app.product.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.c_2;

public final class TabTitleConfigurator implements c_2.b_2 {
    public final String[] titles;

    public TabTitleConfigurator(String[] titles) {
        this.titles = titles;
    }

    @Override
    public final void b(TabLayout.f_2 tab, int position) {
        // Position indexes titles directly, so the array needs one entry per tab.
        tab.a(titles[position]);
    }
}
