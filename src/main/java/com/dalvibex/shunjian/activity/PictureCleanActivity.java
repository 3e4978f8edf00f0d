/*
 * Shows scanned picture files split across two tabs, each labelled with its total size, and keeps
 * those labels current as files are deleted. initView reads four file lists from the
 * JunkFileManager singleton and merges them into two per-tab lists. It builds one custom tab view
 * per list and gives the tab count to a PicturePagerAdapter, whose pages the ViewPager shows.
 * Listeners in both directions keep tabs and pages in step. The activity is registered with
 * EventBus from initView until onDestroy, and onFileDeleted rewrites a tab's size label when a
 * clean event arrives.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.adapter.PicturePagerAdapter;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.clean.core.StringDecoder;
import lib.app.core.junk.JunkFileManager;
import lib.app.core.util.FileSizeUtils;
import core.clean.app.util.event.CleanEvent;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureCleanActivity extends BaseActivity {
    public PagerAdapter pagerAdapter;
    /**
     * Photo files followed by photo thumbnail files, as read in initView; tab 0's size label is
     * summed from this list, both at build time and in onFileDeleted.
     */
    public List<File> firstTabFiles;
    /**
     * Album files followed by album thumbnail files; tab 1's size label is summed from this list.
     */
    public List<File> secondTabFiles;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PictureCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Registering here and unregistering in onDestroy bounds the span in which onFileDeleted
        // can receive events.
        EventBus.getDefault().register(this);
        initTitleBar();
        setTitleText(getString(R.string.junk_head_picture_cleaning));
        LinkedList<File> photoFiles = JunkFileManager.getInstance().getPhotoFiles();
        LinkedList<File> photoThumbFiles = JunkFileManager.getInstance().getPhotoThumbFiles();
        LinkedList<File> albumFiles = JunkFileManager.getInstance().getAlbumFiles();
        LinkedList<File> albumThumbFiles = JunkFileManager.getInstance().getAlbumThumbFiles();
        // New ArrayLists are built, so the tab lists are separate objects from the manager's
        // LinkedLists; photos are added before their thumbnails.
        firstTabFiles = new ArrayList<>();
        firstTabFiles.addAll(photoFiles);
        firstTabFiles.addAll(photoThumbFiles);
        secondTabFiles = new ArrayList<>();
        secondTabFiles.addAll(albumFiles);
        secondTabFiles.addAll(albumThumbFiles);
        // Two tabs are built, one per file list, and each gets its own inflated tab_item view.
        for (int i = 0; i < 2; i++) {
            View tabContainerView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            TextView cateNameTV = tabContainerView.findViewById(R.id.textview_cate_name);
            TextView cateSizeTV = tabContainerView.findViewById(R.id.textview_cate_size);
            switch (i) {
                case 0:
                    cateNameTV.setText(StringDecoder.decode(""));
                    // The summed byte count is shortened by Formatter and upper-cased; for
                    // example, 1,536,000 bytes shows as roughly 1.5 MB.
                    cateSizeTV.setText(Formatter.formatShortFileSize(this, FileSizeUtils.totalSize(firstTabFiles)).toUpperCase());
                    break;
                case 1:
                    cateNameTV.setText(StringDecoder.decode(""));
                    cateSizeTV.setText(Formatter.formatShortFileSize(this, FileSizeUtils.totalSize(secondTabFiles)).toUpperCase());
                    break;
                case 2:
                    cateNameTV.setText(StringDecoder.decode(""));
                    break;
                case 3:
                    cateNameTV.setText(StringDecoder.decode(""));
                    break;
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabContainerView));
        }
        // The page count is taken from the tabs just added, so pages and tabs match one to one.
        pagerAdapter = new PicturePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),
                StringDecoder.decode(""));
        viewPager.setAdapter(pagerAdapter);
        // Keeps every other page alive off screen: with 2 pages the limit is 1. With one page or
        // none it stays at 1, the smallest limit ViewPager accepts.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        // Swiping a page selects the matching tab, and the tab listener below turns taps into page
        // changes.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_clean;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onFileDeleted(CleanEvent event) {
        // Type 4009 carries a Pair of tab position and byte count; the label is recomputed by
        // summing the tab's whole file list.
        if (event.getType() == 4009) {
            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
            Pair<Integer, Long> pair = (Pair<Integer, Long>) event.getData();
            int pos = pair.first;
            Long deletedSize = pair.second;
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(pos);
                if (tab != null) {
                    TextView cateSizeTV = tab.getCustomView().findViewById(R.id.textview_cate_size);
                    if (cateSizeTV != null) {
                        List<File> targetFiles = null;
                        // There are only two file lists to sum, so any position other than 0 or 1
                        // throws IllegalArgumentException.
                        switch (pos) {
                            case 0:
                                targetFiles = firstTabFiles;
                                break;
                            case 1:
                                targetFiles = secondTabFiles;
                                break;
                            default:
                                throw new IllegalArgumentException(MessageFormat.format(StringDecoder.decode(""), pos));
                        }
                        cateSizeTV.setText(Formatter.formatShortFileSize(this, FileSizeUtils.totalSize(targetFiles)).toUpperCase());
                    }
                }
            }
        }
        // Type 4010 uses the same Pair payload but sets the tab's label to a formatted size of
        // zero instead of summing a list.
        if (event.getType() == 4010) {
            Pair<Integer, Long> pair = (Pair<Integer, Long>) event.getData();
            int pos = pair.first;
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(pos);
                if (tab != null) {
                    TextView cateSizeTV = tab.getCustomView().findViewById(R.id.textview_cate_size);
                    cateSizeTV.setText(Formatter.formatShortFileSize(this, 0).toUpperCase());
                }
            }
        }
    }

}
