/*
 * Builds a four-column grid of picture files taken from JunkFileManager's lists and handles the
 * clean and save actions on them. setupList sets the suggestion text for the category, clears
 * filteredFiles, starts a background load, then installs the layout manager and adapter. The load
 * fills filteredFiles and items off the main thread, then posts back to fileList to show either
 * the grid or the empty view. Clean and save may first show a SceneTrigger screen, and either
 * outcome of that screen still runs the deletion or copy.
 */
package com.dalvibex.shunjian.fragment.cleanup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.CleanUpUiModel;

import lib.support.core.SceneCallback;
import lib.support.core.SceneTrigger;
import lib.clean.core.StringDecoder;
import core.clean.app.adapter.CleanUpAdapter;
import lib.app.core.junk.JunkFileManager;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;
import app.clean.core.util.permission.store.PermissionManager;
import app.clean.core.widget.decoration.SpacingItemDecoration;

import java.io.File;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * 垃圾清理fragment
 */
public class PictureCleanFragment extends BaseCleanFragment {

    /**
     * Android needs a public no-argument constructor to re-create a fragment.
     */
    public PictureCleanFragment() {
    }

    public PictureCleanFragment(String category, int ageFilter) {
        super(category, ageFilter);
    }

    /**
     * Equivalent to calling the two-argument constructor directly.
     */
    public static PictureCleanFragment newInstance(String category, int ageFilter) {
        return new PictureCleanFragment(category, ageFilter);
    }

    @Override
    public void postCleanResult(@NonNull Pair<Integer, Long> result) {
        // Only the size in second is forwarded; the Integer in first is not used here.
        Long size = result.second;
        // 列表已全部清空与部分删除发送不同的事件
        if (items.isEmpty()) {
            EventBus.getDefault().post(new CleanEvent<>(4010, new Pair<>(ageFilter, size)));
        } else {
            EventBus.getDefault().post(new CleanEvent<>(4009, new Pair<>(ageFilter, size)));
        }
    }

    /**
     * Hides both the grid and the bottom action bar, so no clean or save action is offered when
     * there is nothing to show.
     */
    private void showEmptyList() {
        fileList.setVisibility(View.GONE);
        bottomActionContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.VISIBLE);
        hideLoading();
    }

    private void showFileList() {
        fileList.setVisibility(View.VISIBLE);
        bottomActionContainer.setVisibility(View.VISIBLE);
        noContentContainer.setVisibility(View.GONE);
        // If the adapter has not been created yet, the items are not handed over and the loading
        // indicator stays visible.
        if (adapter != null) {
            adapter.setItems(items);
            hideLoading();
        }
    }

    /**
     * The disk reads in refreshFileList (file length and modification time) are run off the
     * calling thread.
     */
    public final void loadFilesAsync(LinkedList<File> photoFiles, LinkedList<File> photoThumbFiles, LinkedList<File> albumFiles, LinkedList<File> albumThumbFiles) {
        // 在后台线程加载文件系统内容
        BackgroundExecutor.execute(() -> refreshFileList(photoFiles, photoThumbFiles, albumFiles, albumThumbFiles));
    }

    /**
     * Runs on a background thread and only appends to filteredFiles, so the caller must clear
     * filteredFiles first or files are listed twice; setupList does this before it starts the
     * load.
     */
    private void refreshFileList(LinkedList<File> photoFiles, LinkedList<File> photoThumbFiles, LinkedList<File> albumFiles, LinkedList<File> albumThumbFiles) {
        // 根据ageFilter选择要展示的文件
        if (ageFilter == 0) {
            filteredFiles.addAll(photoFiles);
            filteredFiles.addAll(photoThumbFiles);
        } else if (ageFilter == 1) {
            filteredFiles.addAll(albumFiles);
            filteredFiles.addAll(albumThumbFiles);
        }

        // items is the same list the adapter holds, so it is rebuilt in place, and every entry
        // starts unselected.
        items.clear();
        for (File file : filteredFiles) {
            items.add(new CleanUpUiModel(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified(), false));
        }
        if (items.isEmpty()) {
            // View changes are posted to fileList's UI thread because views may not be touched
            // from this background thread.
            fileList.post(() -> showEmptyList());
        } else {
            fileList.post(() -> showFileList());
        }
    }

    @Override
    public void setupList() {
        // The category picks the argument for the suggestion text, and the last two matches also
        // hide the save-to control; a category that matches no branch throws with the category
        // appended to the message.
        if (category.equals(StringDecoder.decode(""))) {
            deleteSuggest.setText(getString(R.string.picture_delete_suggest, StringDecoder.decode("")));
        } else if (category.equals(StringDecoder.decode(""))) {
            deleteSuggest.setText(getString(R.string.picture_delete_suggest, StringDecoder.decode("")));
        } else if (category.equals(StringDecoder.decode(""))) {
            deleteSuggest.setText(getString(R.string.picture_delete_suggest, StringDecoder.decode("")));
        } else if (category.equals(StringDecoder.decode(""))) {
            deleteSuggest.setText(getString(R.string.picture_delete_suggest, StringDecoder.decode("")));
            saveTo.setVisibility(View.GONE);
        } else if (category.equals(StringDecoder.decode(""))) {
            deleteSuggest.setText(getString(R.string.picture_delete_suggest, StringDecoder.decode("")));
            saveTo.setVisibility(View.GONE);
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("") + category);
        }
        LinkedList<File> photoFiles = JunkFileManager.getInstance().getPhotoFiles();
        LinkedList<File> photoThumbFiles = JunkFileManager.getInstance().getPhotoThumbFiles();
        LinkedList<File> albumFiles = JunkFileManager.getInstance().getAlbumFiles();
        LinkedList<File> albumThumbFiles = JunkFileManager.getInstance().getAlbumThumbFiles();


        // Cleared before the load starts because refreshFileList appends to this list rather than
        // replacing it.
        filteredFiles.clear();

        loadFilesAsync(photoFiles, photoThumbFiles, albumFiles, albumThumbFiles);

        // With no item animator, the items set in showFileList appear without RecyclerView change
        // animations.
        fileList.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        fileList.setLayoutManager(layoutManager);
        // The span count of 4 matches the GridLayoutManager, and the spacing is taken from the
        // footer_layout_height dimension.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(4, requireContext().getResources().getDimensionPixelSize(R.dimen.footer_layout_height), false);
        fileList.addItemDecoration(itemDecoration);
        // The adapter shares the items list that refreshFileList fills on the background thread.
        adapter = new CleanUpAdapter(items, StringDecoder.decode(""));
        fileList.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SceneTrigger that cleanAllItems or saveItems may have shown.
        SceneTrigger.release();
    }


    @Override
    public void cleanAllItems() {
        // When a prompt is due, deletion waits for the SceneTrigger callback, and success and
        // failure both go on to delete, so the screen never blocks the clean.
        if (PermissionManager.shouldPromptPictureClean(requireContext())){
            SceneTrigger.show(requireActivity(), StringDecoder.decode(""), new SceneCallback() {
                @Override
                public void onSuccess() {
                    showLoading();
                    removeSelectedAsync();
                }

                @Override
                public void onFailure(String s) {
                    showLoading();
                    removeSelectedAsync();
                }
            },StringDecoder.decode(""));
            // Marked right after the screen is shown rather than in a callback, so later cleans
            // skip it even if this one is never completed.
            PermissionManager.markPictureCleanPrompted(requireContext());
        }else {
            showLoading();
            removeSelectedAsync();
        }
    }


    @Override
    public void prepareCleanAll() {
        // Only records the click; the clean itself starts in cleanAllItems.
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }


    @Override
    public void saveItems(String path) {
        // Follows the same prompt-then-proceed path as cleanAllItems, but copies the selected
        // files to path instead of deleting them.
        if (PermissionManager.shouldPromptPictureClean(requireContext())){
            SceneTrigger.show(requireActivity(), StringDecoder.decode(""), new SceneCallback() {
                @Override
                public void onSuccess() {
                    showLoading();
                    copyFilesAsync(path);
                }

                @Override
                public void onFailure(String s) {
                    showLoading();
                    copyFilesAsync(path);
                }
            },StringDecoder.decode(""));
            PermissionManager.markPictureCleanPrompted(requireContext());
        }else {
            showLoading();
            copyFilesAsync(path);
        }
    }


    @Override
    public void prepareSave() {
        // Only records the click; the copy starts in saveItems.
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }
}
