/*
 * Hosts a two-tab pager of coupon lists, one tab for unused coupons and one for used ones, with a
 * sliding tab strip above it. onCreate inflates the layout into the base screen, attaches
 * MyPagerAdapter to the ViewPager, and binds the tab strip to that pager. It then styles the strip
 * with sizes converted from dp and sp using the display metrics. The adapter takes its titles from
 * string resources, and its getItem returns the two fragment instances held in this activity's
 * fields, so those fields must be set before the pager asks for its first page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.fragment.CouponFragmentUnUsed;
import com.zenlalio.android.coolshop.ui.fragment.CouponFragmentUsed;
import com.zenlalio.android.coolshop.ui.widget.PagerSlidingTabStrip;

public class PersonalCentralCouponActivity extends BaseActivity {

    private ViewPager viewPager;
    
    private MyPagerAdapter pagerAdapter;

    private CouponFragmentUnUsed unusedFragment;
    
    private CouponFragmentUsed	usedFragment;
    
    private PagerSlidingTabStrip tabStrip;
    
    /**
     * These display metrics convert the dp and sp values below into pixels for the tab strip.
     */
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("优惠券");

        LayoutInflater inflater = LayoutInflater.from(this);
        View couponLayout = inflater
                .inflate(R.layout.personalcenter_coupon_layout, null);
        super.addToBaseLayout(couponLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        dm = getResources().getDisplayMetrics();
        tabStrip.expandTabs();
        tabStrip.hideDividers();
        // COMPLEX_UNIT_DIP scales by screen density. For example, 2dp on a density-2.0 screen
        // gives 4.0, which the int cast truncates to 4 pixels.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // COMPLEX_UNIT_SP also follows the user's font scale, so 14sp at a scaledDensity of 3.0
        // gives 42 pixels.
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabStrip.setSelectedTextColor(R.color.tab_text);
        tabStrip.setIndicatorColor(super.getResources().getColor(R.color.red));
        tabStrip.setTextColor(super.getResources().getColor(R.color.white));
        tabStrip.setUnderlineColor(super.getResources().getColor(R.color.white));
        tabStrip.keepTitleCase();
        
        // Each fragment is created once here and returned by the adapter every time its position
        // is requested.
        unusedFragment = new CouponFragmentUnUsed();
        usedFragment =new CouponFragmentUsed();
    }

    /**
     * It is an inner, non-static class so it can call getString and read the fragment fields of
     * the enclosing activity.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of the titles fixes the order of the pages: index 0 is unused and index 1 is
         * used, matching the cases in getItem.
         */
        private final String[] titles = { getString(R.string.tab_coupon_unused),
                getString(R.string.tab_coupon_used) };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count follows the length of the title array, which is two.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
            case 0:
                return unusedFragment;
            case 1:
                return usedFragment;
            default:
                // Any position other than 0 or 1 fails at once with an exception, because only two
                // pages exist.
                throw new IllegalStateException("No fragment at position "
                        + position);
            }
        }
    }
}
