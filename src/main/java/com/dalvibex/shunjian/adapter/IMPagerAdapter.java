package com.dalvibex.shunjian.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvibex.shunjian.fragment.cleanup.QQCleanFragment;
import com.dalvibex.shunjian.fragment.cleanup.WXCleanFragment;

/**
 * The age tabs of a WeChat (tabType 0) or QQ (1) category: tab i lists the files of age bucket i.
 * The pages get setUserVisibleHint() as they are shown.
 */
public class IMPagerAdapter extends FragmentPagerAdapter {

    private final int count;
    private final int tabType;
    private final String category;

    @SuppressWarnings("deprecation")
    public IMPagerAdapter(@NonNull FragmentManager fm, int count, int tabType, String category) {
        super(fm);
        this.count = count;
        this.tabType = tabType;
        this.category = category;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabType == 0 ? new WXCleanFragment(category, position) : new QQCleanFragment(category, position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
