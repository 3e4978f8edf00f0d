/*
 * Gives every page a shared lifecycle. The first onCreateView inflates and binds the layout and
 * runs setup; later calls reuse the cached view. A non-cancelable progress dialog can be shown and
 * is hidden when the fragment is destroyed.
 */
package com.dalvibex.shunjian.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Template of the app's pages: inflates getLayoutId() once, binds it, runs initView() and initData(); a page
 * whose view is recreated (ViewPager) gets the same view back, so both run once per page.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Never cleared here, so the inflated view lives as long as the fragment object.
     */
    private View rootView;
    private Dialog loadingDialog;

    public BaseFragment() {
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused view may still be attached to its old container. It is removed first
            // because adding a child that already has a parent throws.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(requireContext(), activityClass));
    }

    public void showLoading() {
        // Without a host activity there is no window to show the dialog in, so the call is
        // ignored.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireActivity());
            loadingDialog.setCancelable(false);
            ProgressBar progressBar = new ProgressBar(requireActivity());
            progressBar.setPadding(48, 48, 48, 48);
            loadingDialog.setContentView(progressBar);
        }
        // Repeated calls show a single dialog, since the same Dialog is reused.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Hidden before super.onDestroy so the dialog does not outlive the page.
        hideLoading();
        super.onDestroy();
    }
}
