/*
 * Adapts the shared IM cleanup screen to WeChat by supplying the WeChat label and CleanManager as
 * the data provider. Both clean and save can first show a SceneTrigger screen, which is controlled
 * by WeChat-specific prompt flags in PermissionManager; success and failure of that screen both
 * continue with the deletion or copy.
 */
package com.dalvibex.shunjian.fragment.cleanup;

import androidx.annotation.NonNull;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.support.core.SceneCallback;
import lib.support.core.SceneTrigger;
import lib.clean.core.StringDecoder;
import lib.clean.core.manager.CleanManager;
import app.clean.core.util.permission.store.PermissionManager;

/**
 * 垃圾清理fragment
 */
public class WXCleanFragment extends IMCleanFragment {

    /**
     * Android needs a public no-argument constructor to re-create a fragment.
     */
    public WXCleanFragment() {
    }

    public WXCleanFragment(String category, int ageFilter) {
        super(category, ageFilter);
    }

    @NonNull
    @Override
    public String getCategoryLabel() {
        // Returns the label shown for this category.
        return getString(R.string.general_wechat);

    }

    @Override
    public void initProvider() {
        // Assigns the inherited provider field to the CleanManager singleton, which supplies this
        // screen's files.
        provider = CleanManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SceneTrigger that cleanAllItems or saveItems may have shown.
        SceneTrigger.release();
    }

    @Override
    public void cleanAllItems() {
        // When a prompt is due, deletion runs from the callback, and either outcome leads to the
        // same removal.
        if (PermissionManager. shouldPromptWeChatClean(requireContext())){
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
            // Marked right after showing rather than in a callback, so later actions skip the
            // screen even if this one is never completed.
            PermissionManager.markWeChatCleanPrompted(requireContext());
        }else {
            showLoading();
            removeSelectedAsync();
        }
    }

    @Override
    public void prepareCleanAll() {
        // Only records the click; the clean starts in cleanAllItems.
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }

    @Override
    public void saveItems(String path) {
        // Shares the WeChat prompt flag with cleanAllItems, so the screen appears for only one of
        // the two actions.
        if (PermissionManager. shouldPromptWeChatClean(requireContext())){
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
            PermissionManager.markWeChatCleanPrompted(requireContext());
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
