package com.dalvibex.shunjian.fragment.cleanup;

import androidx.annotation.NonNull;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import app.sdk.permission.PermissionCallback;
import app.sdk.permission.PermissionHelper;
import app.clean.core.StringDecoder;
import app.clean.core.manager.QQManager;
import app.clean.core.util.permission.store.PermissionManager;

/**
 * 垃圾清理fragment
 */
public class QQCleanFragment extends IMCleanFragment {

    public QQCleanFragment() {
    }

    public QQCleanFragment(String category, int ageFilter) {
        super(category, ageFilter);
    }

    @NonNull
    @Override
    public String getCategoryLabel() {
        return getString(R.string.general_qq);

    }

    @Override
    public void loadFiles() {
        provider = QQManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionHelper.release();
    }

    @Override
    public void cleanAllItems() {
        if (PermissionManager. shouldPromptQQClean(requireContext())){
            PermissionHelper.show(requireActivity(), StringDecoder.decode(""), new PermissionCallback() {
                @Override
                public void onSuccess() {
                    beforeClean();
                    removeSelectedAsync();
                }

                @Override
                public void onFailure(String s) {
                    beforeClean();
                    removeSelectedAsync();
                }
            },StringDecoder.decode(""));
            PermissionManager.markQQCleanPrompted(requireContext());
        }else {
            beforeClean();
            removeSelectedAsync();
        }
    }

    @Override
    public void prepareCleanAll() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }

    @Override
    public void deleteItems(String path) {
        if (PermissionManager. shouldPromptQQClean(requireContext())){
            PermissionHelper.show(requireActivity(), StringDecoder.decode(""), new PermissionCallback() {
                @Override
                public void onSuccess() {
                    beforeClean();
                    deleteFilesAsync(path);
                }

                @Override
                public void onFailure(String s) {
                    beforeClean();
                    deleteFilesAsync(path);
                }
            },StringDecoder.decode(""));
            PermissionManager.markQQCleanPrompted(requireContext());
        }else {
            beforeClean();
            deleteFilesAsync(path);
        }
    }

    @Override
    public void prepareDelete() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }
}
