/*
 * Feedback screen where the user picks one of five category buttons, types text capped at 500
 * characters plus a second free-text field, and submits. onSortItemClick highlights the tapped
 * category and stores its label in selectedSort. initView fills the channel and device-ID labels,
 * wires a live character counter and routes the submit button to onSubmitClick. shareFeedback
 * reads selectedSort and both text fields, packs them into an Intent and opens a system chooser.
 * Tapping the sort_other button five times makes the device-ID label visible.
 */
package com.dalvibex.shunjian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.bi.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.squareup.component.common.core.publish.CoreCacheManagerKt;

import lib.clean.core.StringDecoder;
import common.sdk.device.DeviceUtils;

import java.text.MessageFormat;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * Fields are filled by FeedbackActivity_ViewBinding, which assigns them directly from the same
     * package, so they must stay non-private and every id must exist in R.layout.feedback.
     */
    @BindView(R.id.feed_content)
    public EditText feedContent;
    @BindView(R.id.content_count)
    public TextView contentCount;
    /**
     * initView sets its text to the device's Android ID; onSortItemClick makes it visible once
     * otherClickCount reaches 5.
     */
    @BindView(R.id.androidId)
    public TextView androidId;
    @BindView(R.id.feed_link)
    public EditText feedLink;

    /**
     * The five category buttons behave as a single-choice group: onSortItemClick gives the tapped
     * one the selected background and white text and resets the other four to the plain background
     * and black text.
     */
    @BindView(R.id.sort_clean)
    public Button sortClean;
    @BindView(R.id.sort_delete)
    public Button sortDelete;
    @BindView(R.id.sort_stuck)
    public Button sortStuck;
    @BindView(R.id.sort_suggest)
    public Button sortSuggest;
    @BindView(R.id.sort_other)
    public Button sortOther;

    /**
     * Its click listener is set in initView, not by annotation or by the binding class.
     */
    @BindView(R.id.button)
    public AppCompatButton button;

    @BindView(R.id.sub_channel)
    public TextView subChannel;

    /**
     * Only incremented, and only on sort_other taps, so the taps need not be consecutive: other,
     * clean, then other four more times reveals the ID on the fifth sort_other tap.
     */
    public int otherClickCount = 0;

    /**
     * Visible label of the last tapped category, or null before any tap; shareFeedback substitutes
     * the sort_other string resource in that case.
     */
    public String selectedSort;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.sort_suggest, R.id.sort_stuck, R.id.sort_delete, R.id.sort_clean, R.id.sort_other})
    public void onSortItemClick(View clickView) {
        // Every branch restyles all five buttons explicitly, so adding a category means adding a
        // case and a reset line for it in every other case.
        switch (clickView.getId()) {
            case R.id.sort_suggest:
                sortSuggest.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg_selected));
                sortClean.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortOther.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortStuck.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortSuggest.setTextColor(getResources().getColor(R.color.white));
                sortClean.setTextColor(getResources().getColor(R.color.black));
                sortDelete.setTextColor(getResources().getColor(R.color.black));
                sortOther.setTextColor(getResources().getColor(R.color.black));
                sortStuck.setTextColor(getResources().getColor(R.color.black));

                // The stored value is the button's displayed text, so what is sent follows the
                // current locale's label, not a resource id.
                selectedSort = sortSuggest.getText().toString();
                break;
            case R.id.sort_stuck:
                sortStuck.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg_selected));
                sortClean.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortOther.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortSuggest.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortStuck.setTextColor(getResources().getColor(R.color.white));
                sortClean.setTextColor(getResources().getColor(R.color.black));
                sortDelete.setTextColor(getResources().getColor(R.color.black));
                sortOther.setTextColor(getResources().getColor(R.color.black));
                sortSuggest.setTextColor(getResources().getColor(R.color.black));

                selectedSort = sortStuck.getText().toString();
                break;
            case R.id.sort_delete:
                sortDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg_selected));
                sortClean.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortStuck.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortOther.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortSuggest.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortDelete.setTextColor(getResources().getColor(R.color.white));
                sortClean.setTextColor(getResources().getColor(R.color.black));
                sortStuck.setTextColor(getResources().getColor(R.color.black));
                sortOther.setTextColor(getResources().getColor(R.color.black));
                sortSuggest.setTextColor(getResources().getColor(R.color.black));

                selectedSort = sortDelete.getText().toString();
                break;
            case R.id.sort_clean:
                sortClean.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg_selected));
                sortDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortStuck.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortOther.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortSuggest.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortClean.setTextColor(getResources().getColor(R.color.white));
                sortDelete.setTextColor(getResources().getColor(R.color.black));
                sortStuck.setTextColor(getResources().getColor(R.color.black));
                sortOther.setTextColor(getResources().getColor(R.color.black));
                sortSuggest.setTextColor(getResources().getColor(R.color.black));

                selectedSort = sortClean.getText().toString();
                break;
            case R.id.sort_other:
                sortOther.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg_selected));
                sortDelete.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortStuck.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortClean.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortSuggest.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_feed_sort_bg));
                sortOther.setTextColor(getResources().getColor(R.color.white));
                sortDelete.setTextColor(getResources().getColor(R.color.black));
                sortStuck.setTextColor(getResources().getColor(R.color.black));
                sortClean.setTextColor(getResources().getColor(R.color.black));
                sortSuggest.setTextColor(getResources().getColor(R.color.black));

                selectedSort = sortOther.getText().toString();

                // The counter keeps growing past 5, and the >= check simply reapplies VISIBLE on
                // each later tap.
                otherClickCount++;

                if (otherClickCount >= 5){
                    androidId.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Bridges the listener set in initView to shareFeedback; submission reads its data from the
     * fields, not from the clicked view.
     */
    private void onSubmitClick(View clickView){
        shareFeedback();
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.divider_feedback));

        // TextUtils.isEmpty covers both null and "", so in either case the label keeps its layout
        // text.
        String appChannel = CoreCacheManagerKt.getSubChannel();
        if (!TextUtils.isEmpty(appChannel)){
            subChannel.setText(appChannel);
        }

        // The ID text is set even while the label may not be visible, so revealing it later needs
        // no further work.
        androidId.setText(DeviceUtils.getAndroidId(this));

        feedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reformats the counter from the whole field length on each edit, passing it as
                // argument 0 to a decoded MessageFormat pattern; before the first keystroke the
                // counter shows whatever the layout set.
                contentCount.setText(MessageFormat.format(StringDecoder.decode(""), feedContent.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // LengthFilter truncates typed or pasted input at 500 characters, so the counter never
        // reports more than 500.
        feedContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(500)
        });

        button.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    /**
     * The Intent's action, data URI and extra keys all come from StringDecoder. The extras are a
     * one-element array holding the official_feed string, the category label, and a body formatted
     * from the content field (argument 0) and the link field (argument 1). The Intent is then
     * wrapped in a chooser titled with sharet_title.
     */
    public final void shareFeedback(){
        // If no button was tapped, the sort_other resource is used and written back into
        // selectedSort, so the category extra is always a non-empty string.
        if (TextUtils.isEmpty(selectedSort)){
            selectedSort = getString(R.string.sort_other);
        }

        // Any exception while building the Intent or starting the chooser ends in a long
        // feed_no_app toast instead of a crash.
        try {
            Intent email = new Intent(StringDecoder.decode( ""));
            email.setData(Uri.parse(StringDecoder.decode( "")));

            email.putExtra(StringDecoder.decode( ""), new String[]{getString(R.string.official_feed)});
            email.putExtra(StringDecoder.decode( ""), selectedSort);
            email.putExtra(StringDecoder.decode( ""),
                    MessageFormat.format(StringDecoder.decode( ""),feedContent.getText().toString(),feedLink.getText().toString()));
            startActivity(Intent.createChooser(email, getString(R.string.sharet_title)));
        } catch (Exception e) {
            Toast.makeText(this,R.string.feed_no_app,Toast.LENGTH_LONG).show();
        }
    }
}
