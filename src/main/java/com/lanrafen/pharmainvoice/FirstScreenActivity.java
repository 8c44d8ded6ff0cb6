/*
 * Hosts the first-run onboarding as a ViewPager2 that swipes through a fixed number of fragment
 * pages, with a custom page transformer. The adapter builds each page on demand from its position.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import onboarding.IntroPageFragment;
import onboarding.IntroSetupFragment;
import onboarding.ScreenPageTransformer;

public class FirstScreenActivity extends BaseActivity {

    // for view pager
    private static final int NUM_PAGES = 4;
    /**
     * Static, so other classes can reach the pager without a reference to the activity. It is
     * replaced each time onCreate runs.
     */
    public static ViewPager2 pager;
    public ScreenPagerAdapter adapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        adapter = new ScreenPagerAdapter(FirstScreenActivity.this);
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        pager.setPageTransformer(new ScreenPageTransformer());
    }

    public static final class ScreenPagerAdapter extends FragmentStateAdapter {

        public ScreenPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // With NUM_PAGES = 4, position 1 is the setup page, and positions 0, 2 and 3 each get
            // an IntroPageFragment with param1 set to 0.
            switch (position) {

                case 1 :
                    Fragment setup = new IntroSetupFragment();
                    Bundle setupArgs = new Bundle();
                    setupArgs.putString("param1", "");
                    setupArgs.putString("param2", "");
                    setup.setArguments(setupArgs);
                    return setup;

                default:
                    Fragment m = new IntroPageFragment();
                    Bundle b = new Bundle();
                    b.putInt("param1", 0);
                    m.setArguments(b);
                    return m;
            }
        }

        @Override
        public int getItemCount() {
            return NUM_PAGES;
        }
    }
}
