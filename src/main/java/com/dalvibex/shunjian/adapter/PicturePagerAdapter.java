/*
 * Gives a ViewPager count pages. Each page is a PictureCleanFragment for the same category and its
 * own group index.
 */
package com.dalvibex.shunjian.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvibex.shunjian.fragment.cleanup.PictureCleanFragment;

/** The picture tabs: tab i lists picture group i. The pages get setUserVisibleHint() as they are shown. */
public class PicturePagerAdapter extends FragmentPagerAdapter {

    private final int count;
    private final String category;

    @SuppressWarnings("deprecation")
    public PicturePagerAdapter(@NonNull FragmentManager fm, int count, String category) {
        super(fm);
        this.count = count;
        this.category = category;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // FragmentManager, so each position's page is normally created once.
        return PictureCleanFragment.newInstance(category, position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
