/*
 * Builds a tabbed page with four file-age tabs: within 7 days, 7 to 30, 30 to 90 and over 90 days.
 * It backs them with an IMPagerAdapter made from the tab count, the subclass's getTabType and a
 * package name read from the launching Intent. It also keeps the ViewPager and TabLayout in step
 * in both directions. setupTabs uses the bound tabLayout and viewPager, so the views must be bound
 * before initData runs.
 */
package com.dalvibex.shunjian.activity.im;

import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.adapter.IMPagerAdapter;
import com.dalvibex.shunjian.base.BaseActivity;

import lib.clean.core.StringDecoder;

public abstract class IMCleanActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_clean;
    }

    public PagerAdapter pagerAdapter;
    /**
     * Intent extra key under which QQCleanActivity and WXCleanActivity pass the package name to
     * open with.
     */
    public static final String EXTRA_KEY = StringDecoder.decode("");

    /**
     * Passed to IMPagerAdapter; WXCleanActivity returns 0 and QQCleanActivity returns 1.
     */
    public abstract int getTabType();

    @Override
    public void initData() {
        initTitleBar();
        Intent intent = getIntent();
        // Without an Intent no tabs or adapter are created, and pagerAdapter stays null.
        if (intent == null) {
            return;
        }
        setupTabs(intent);
    }

    public final void setupTabs(Intent intent){
        // Null when the extra was not supplied; it is handed to the adapter as is.
        String initPackageName = intent.getStringExtra(EXTRA_KEY);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.age_within_7_days));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.age_7_30_days));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.age_30_90_days));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.age_over_90_days));
        // The tabs are added first, so getTabCount returns 4 here.
        pagerAdapter = new IMPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), getTabType(), initPackageName);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: with 4 pages the limit is 3, so swiping never destroys a
        // neighbour; a single page falls back to 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        // Swiping the pager selects the matching tab; the listener below does the reverse, so
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
