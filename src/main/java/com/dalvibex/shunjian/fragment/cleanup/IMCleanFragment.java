/*
 * Fills the base cleanup list for the category passed at construction. `setupList` asks the
 * subclass for a `FileCategoryProvider`, chooses the file source, layout manager and bottom-bar
 * text for the category, then filters the files by age on `BackgroundExecutor`. `filterByAge`
 * rebuilds `filteredFiles` and `items`, then posts either the list or the empty view to the UI
 * thread. After a delete, `postCleanResult` reports the category and size on EventBus as type 4013
 * when no items remain, or 4012 otherwise.
 */
package com.dalvibex.shunjian.fragment.cleanup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.CleanUpUiModel;

import lib.clean.core.StringDecoder;
import core.clean.app.adapter.CleanUpAdapter;
import core.clean.app.manager.FileCategoryProvider;
import core.clean.app.util.FileCheckUtils;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;
import app.clean.core.widget.decoration.SpacingItemDecoration;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class IMCleanFragment extends BaseCleanFragment {

    /**
     * Must be set by `initProvider`; when it stays null, `setupList` sets up nothing and the
     * adapter is never created.
     */
    public FileCategoryProvider provider;

    public IMCleanFragment() {
    }

    public IMCleanFragment(String category, int ageFilter) {
        super(category, ageFilter);
    }

    public abstract void initProvider();

    @NonNull
    public abstract String getCategoryLabel();

    private void loadFilesAsync(List<File> files) {
        filterByAge(files);
    }

    public final void filterByAge(List<File> allFiles) {
        // Each bound is the minute count converted to milliseconds. For example, 10080 minutes ×
        // 60,000 = 604,800,000 ms, which is seven days.
        long sevenDays = TimeUnit.MINUTES.toMillis(10080L);
        long thirtyDays = TimeUnit.MINUTES.toMillis(43200L);
        long ninetyDays = TimeUnit.MINUTES.toMillis(129600L);
        filteredFiles.clear();
        // Buckets are exclusive ranges of file age: 0 covers up to 7 days, 1 covers over 7 up to
        // 30, 2 over 30 up to 90, and 3 over 90. Any other value leaves the list empty and shows
        // the empty view.
        if (ageFilter == 0) {
            for (File file : allFiles) {
                long modified = file.lastModified();
                // For example, a file modified 10 days ago fails this test and passes only bucket
                // 1. A file with a future timestamp falls into bucket 0.
                if (System.currentTimeMillis() <= modified + sevenDays) {
                    filteredFiles.add(file);
                }
            }
        } else if (ageFilter == 1) {
            for (File file : allFiles) {
                long modified = file.lastModified();
                if (System.currentTimeMillis() > modified + sevenDays
                        &&
                        System.currentTimeMillis() <= modified + thirtyDays) {
                    filteredFiles.add(file);
                }
            }

        } else if (ageFilter == 2) {
            for (File file : allFiles) {
                long modified = file.lastModified();
                if (System.currentTimeMillis() > modified + thirtyDays
                        &&
                        System.currentTimeMillis() <= modified + ninetyDays) {
                    filteredFiles.add(file);
                }
            }
        } else if (ageFilter == 3) {
            for (File file : allFiles) {
                long modified = file.lastModified();
                if (System.currentTimeMillis() > modified + ninetyDays) {
                    filteredFiles.add(file);
                }
            }
        }
        // `items` is rebuilt from scratch, so a second call replaces the previous result rather
        // than appending to it.
        items.clear();
        for (File file : filteredFiles) {
            // Every rebuilt entry starts unselected, which matches the disabled delete and save
            // buttons.
            items.add(new CleanUpUiModel(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified(), false));
        }
        // This method runs on the background executor, so view changes are posted to `fileList`
        // and run on the UI thread.
        if (items.isEmpty()) {
            fileList.post(this::showEmptyContent);
        } else {
            fileList.post(this::showFileList);
        }
    }

    private void showFileList() {
        fileList.setVisibility(View.VISIBLE);
        bottomActionContainer.setVisibility(View.VISIBLE);
        noContentContainer.setVisibility(View.GONE);
        // `hideLoading` runs only once the adapter exists; if `adapter` is still null, the loading
        // state stays.
        if (adapter != null) {
            adapter.setItems(items);
            hideLoading();
        }
    }

    private void showEmptyContent() {
        fileList.setVisibility(View.GONE);
        bottomActionContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void postCleanResult(@NonNull Pair<Integer, Long> pair) {
        // The second element is the size part of the delete result passed in from `onItemDeleted`.
        Long size = pair.second;
        if (items.isEmpty()) {
            EventBus.getDefault().post(
                    new CleanEvent<>(4013, new Pair<>(category, size)));
        } else {
            EventBus.getDefault().post(
                    new CleanEvent<>(4012, new Pair<>(category, size)));
        }
    }

    @Override
    public void setupList() {
        // The subclass fills `provider` here; everything below depends on it.
        initProvider();

        if (provider != null) {
            List<File> values = null;
            LinearLayoutManager layoutManager = null;
            if (category.equals(StringDecoder.decode(""))) {
                // Grid categories use 4 columns, which matches the span count given to
                // `SpacingItemDecoration` below.
                layoutManager = new GridLayoutManager(requireContext(), 4);
                values = provider.getMediaFiles();
                deleteSuggest.setText(getString(R.string.trash_delete_suggest, StringDecoder.decode("")));
            } else if (category.equals(StringDecoder.decode(""))) {
                layoutManager = new GridLayoutManager(requireContext(), 4);
                LinkedList<File> videos = provider.getVideoFiles();
                values = new LinkedList<>();
                for (File video : videos) {
                    // Only videos whose path passes `FileCheckUtils.isValidFile` are listed; the
                    // others are dropped before age filtering.
                    if (FileCheckUtils.isValidFile(video.getAbsolutePath())) {
                        values.add(video);
                    }
                }
                deleteSuggest.setText(getString(R.string.trash_delete_suggest, StringDecoder.decode("")));
            } else if (category.equals(StringDecoder.decode(""))) {
                layoutManager = new GridLayoutManager(requireContext(), 4);
                values = provider.getExtraMediaFiles();
                deleteSuggest.setText(getString(R.string.trash_delete_suggest, StringDecoder.decode("")));
                // These categories hide the save action, so only delete is offered.
                saveTo.setVisibility(View.GONE);
            } else if (category.equals(StringDecoder.decode(""))) {
                layoutManager = new LinearLayoutManager(requireContext());
                values = provider.getLabeledFiles();
                deleteSuggest.setText(getString(R.string.trash_delete_suggest, getCategoryLabel()));
                saveTo.setVisibility(View.GONE);
            } else if (category.equals(StringDecoder.decode(""))) {
                layoutManager = new LinearLayoutManager(requireContext());
                values = provider.getSavableFiles();
                deleteSuggest.setText(getString(R.string.trash_delete_suggest, StringDecoder.decode("")));
                saveTo.setText(requireContext().getString(R.string.save_to));
            } else {
                // An unknown category fails here, before any loading starts or an adapter is set.
                throw new IllegalArgumentException(StringDecoder.decode("") + category);
            }
            List<File> finalValues = values;
            // The list is copied into an effectively final local for the lambda. Results return
            // through the posts in `filterByAge`.
            BackgroundExecutor.execute(
                    () -> loadFilesAsync(finalValues));

            // Item animations are turned off, so full `setItems` refreshes redraw without
            // animation.
            fileList.setItemAnimator(null);
            fileList.setLayoutManager(layoutManager);
            // Grid categories get spacing between their cells
            if (category.equals(StringDecoder.decode(""))
                    || category.equals(StringDecoder.decode(""))
                    || category.equals(StringDecoder.decode(""))) {
                fileList.addItemDecoration(
                        new SpacingItemDecoration(4,
                                requireContext().getResources().getDimensionPixelSize(R.dimen.dimen_36px),
                                false));
            }
            // The adapter is given the same `items` list that `filterByAge` and `onItemDeleted`
            // change; later `setItems` calls refresh it.
            adapter = new CleanUpAdapter(items, category);
            fileList.setAdapter(adapter);
        }
    }
}
