/*
 * Lists stored red-envelope records, or shows an empty layout with a native ad when there are
 * none. initView sets up the list's layout manager and divider, then calls loadHistory.
 * loadHistory queries RedEnvelopeDao on a new thread and posts the result to the handler as a
 * message with what set to 1. The handler runs on the main thread, where it hides the loading view
 * and switches between mListLayout and mNoPermissionLayout.
 */
package com.dalvibex.shunjian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.model.NotificationUIModel;
import com.dalvibex.shunjian.views.recycleview.LRecyclerView;

import lib.ads.core.NativeAdLoader;
import lib.ads.core.AdSize;
import lib.clean.core.StringDecoder;
import lib.app.core.adapter.RedEnvelopeAdapter;
import lib.app.core.db.RedEnvelopeDao;
import core.clean.app.view.recycler.decoration.DividerDecoration;

import java.util.List;

public class RedEnvelopeHistoryActivity extends BaseActivity {
    @BindView(R.id.layout_list)
    public LinearLayout mListLayout;
    @BindView(R.id.layout_no_permission)
    public LinearLayout mNoPermissionLayout;
    @BindView(R.id.adsLayout)
    public RelativeLayout adsLayout;
    @BindView(R.id.listView)
    public LRecyclerView lRecyclerView;
    public RedEnvelopeAdapter adapter;
    public RedEnvelopeDao redEnvelopeDao;
    /**
     * Built without a Looper argument while the activity is being constructed on the main thread,
     * so handleMessage runs there and may touch views.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                hideLoading();
                List<NotificationUIModel> list = (List<NotificationUIModel>) msg.obj;
                // A null or empty result takes the else branch, which loads an ad into adsLayout
                // and shows the empty layout in place of the list.
                if (list != null && list.size() > 0) {
                    // The adapter is filled before it is attached, so the list first draws with
                    // its data.
                    adapter.setData(list);
                    lRecyclerView.setAdapter(adapter);
                    mNoPermissionLayout.setVisibility(View.GONE);
                    mListLayout.setVisibility(View.VISIBLE);
                } else {
                    NativeAdLoader loader = new NativeAdLoader();
                    loader.loadNativeAd(RedEnvelopeHistoryActivity.this, StringDecoder.decode(""),
                            AdSize.NATIVE_375x255, adsLayout);
                    mNoPermissionLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    public void initView() {
        setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        initTitleBar();
        setTitleText(getString(R.string.red_envelope_history));
        redEnvelopeDao = new RedEnvelopeDao(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lRecyclerView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(this,
                DividerItemDecoration.VERTICAL, new int[]{1, 1});
        lRecyclerView.addDecoration(itemDecoration);
        // The adapter is created here but attached only once the query returns records.
        adapter = new RedEnvelopeAdapter(this);
        loadHistory();
    }

    public final void loadHistory() {
        // Paired with hideLoading in the handler, which runs for every result, including an empty
        // one.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the main thread, which is why its result is passed
                // back through the handler.
                List<NotificationUIModel> history = redEnvelopeDao.query();
                Message message = new Message();
                // handleMessage acts only on what == 1; obj carries the queried list, which may be
                // null.
                message.what = 1;
                message.obj = history;
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope_history;
    }

}
