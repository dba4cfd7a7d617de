/*
 * Hosts a ViewPager holding one page, a DataFragment titled "DATA", supplied by the nested
 * MyPagerAdapter. onCreate attaches the adapter and styles the PagerTabStrip header with an
 * accent-coloured indicator and white text.
 */
package com.obrirel.msrecharge.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.fragment.DataFragment;

public class BrowsePlanActivity extends AppCompatActivity {

    FragmentPagerAdapter adapterViewPager;
    PagerTabStrip tabs;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        viewPager = findViewById(R.id.viewPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);

        tabs = findViewById(R.id.pager_header_browse_plan);
        tabs.setTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        tabs.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fixed-size pager adapter: getCount, getItem and getPageTitle must agree. Adding a page means
     * raising NUM_ITEMS and adding a case to both switches, or the pager would get null for the
     * new position.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Static, so it is shared by every adapter instance; the pager only asks for positions 0
         * to NUM_ITEMS - 1.
         */
        private static int NUM_ITEMS = 1;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position, so this builds each page once per fragment manager.
            switch (pos) {
                case 0:
                    return DataFragment.newInstance(0, "DATA");

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "DATA";
                default:
                    return null;
            }

        }
    }
}
