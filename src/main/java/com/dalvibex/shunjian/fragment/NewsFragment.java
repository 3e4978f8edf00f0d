/*
 * Shows an ad view when the device reports an available network, otherwise an empty layout and a
 * toast, and reports how long the page was visible. The root view is inflated once and cached, so
 * the ad loads once per fragment instance. A visible span starts in setUserVisibleHint(true). It
 * is closed by whichever comes first of onPause or setUserVisibleHint(false), and
 * isTrackingVisible makes sure it is reported only once.
 */
package com.dalvibex.shunjian.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.library.bi.track.BiUIEventModel;
import com.library.view.baidu.FAdsBaiduView;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.WifiSpeedScannerActivity;
import com.wang.avi.AVLoadingIndicatorView;

import lib.clean.core.StringDecoder;

public class NewsFragment extends Fragment {

    public View rootView;
    /**
     * Start of the current visible span in milliseconds. 0 means no span has started, and then no
     * duration is reported.
     */
    public long visibleStartTime = 0;
    public RelativeLayout adContainer;
    public RelativeLayout emptyLayout;
    public TextView speedTestButton;
    /**
     * Set when a span starts and cleared by the first closing callback, so the second closing
     * callback returns without reporting.
     */
    public boolean isTrackingVisible = false;

    /**
     * The system service result is cast to ConnectivityManager. The method returns true only if an
     * active network exists and reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    private void onSpeedTestClick(View view){
        WifiSpeedScannerActivity.start(getActivity());
    }

    /**
     * Runs once, from the first onCreateView. Online, the ad view fills the container and the
     * empty layout hides. Offline, the container hides and a decoded message is toasted.
     */
    public final void loadAd(){
        if (isNetworkAvailable(getActivity())) {
            FAdsBaiduView adView = new FAdsBaiduView(getActivity());
            adView.load();
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(adView, relativeParams);
            adContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            android.widget.Toast.makeText(getActivity(),
                    StringDecoder.decode(""),
                    android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached view, so the views and the ad are not rebuilt when the fragment's view
        // is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news,container,false);
            AVLoadingIndicatorView avi = rootView.findViewById(R.id.avi);
            adContainer = rootView.findViewById(R.id.ly_d9a99d);
            emptyLayout = rootView.findViewById(R.id.layout_empty);
            speedTestButton = rootView.findViewById(R.id.btn_speed_test);

            speedTestButton.setOnClickListener(view -> onSpeedTestClick(view));
            loadAd();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
//        界面隐藏暂停
        if (!isTrackingVisible) {
            return;
        }
        isTrackingVisible = false;

        if (visibleStartTime == 0) {
            return;
        }

        // Duration is in seconds, e.g. 2500 ms visible gives 2.5. Spans of 1000 seconds or longer
        // are not reported.
        float duration = (System.currentTimeMillis() - visibleStartTime) / 1000F;
        if (duration < 1000.0F) {
            BiUIEventModel.track(getClass().getName(), getActivity().getClass().getName(), duration,
                    StringDecoder.decode(""));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

//        这个地方有时null
        if (getActivity() == null) {
            return;
        }

        if (isVisibleToUser) {
            isTrackingVisible = true;
            visibleStartTime = System.currentTimeMillis();
            // Becoming visible reports a zero-duration event and starts the timer. A repeated true
            // hint restarts the timer.
            BiUIEventModel.track(getClass().getName(), getActivity().getClass().getName(), 0,
                    StringDecoder.decode(""));
        } else {
            if (!isTrackingVisible) {
                return;
            }
            isTrackingVisible = false;

            if (visibleStartTime == 0) {
                return;
            }

            float duration = (System.currentTimeMillis() - visibleStartTime) / 1000F;
            if (duration < 1000.0F) {
                BiUIEventModel.track(getClass().getName(), getActivity().getClass().getName(), duration,
                        StringDecoder.decode(""));
            }
        }
    }
}
