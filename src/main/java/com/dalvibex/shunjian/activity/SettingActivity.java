/*
 * Settings screen: shows a version line, records a page-browse event when it opens and each time a
 * new intent arrives, and handles taps on four rows. The update row records a click event only.
 * The three document rows each pick one of two addresses, based on a metadata value read through
 * AppInfo, and open it in WebViewActivity with a type label.
 */
package com.dalvibex.shunjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.bi.Bi;
import com.library.bi.BiEventModel;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseActivity;
import com.dalvibex.shunjian.bi.track.EventType;
import com.dalvibex.shunjian.bi.track.page.PageBrowseEventModel;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;

import lib.clean.core.StringDecoder;
import modules.app.core.info.AppInfo;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.version_tv)
    public TextView version;
    @BindView(R.id.update_tv)
    public TextView update;
    @BindView(R.id.update_layout)
    public RelativeLayout updateLayout;
    @BindView(R.id.agreement)
    public TextView agreement;
    @BindView(R.id.privacy)
    public TextView privacy;
    @BindView(R.id.rights)
    public TextView rights;

    /**
     * The ids listed here document the targets, but the taps reach this method through the
     * listeners set up in SettingActivity_ViewBinding.
     */
    @OnClick({ R.id.update_layout, R.id.privacy, R.id.agreement, R.id.rights })
    public void onClick(View view) {
        String type;
        String url;
        switch (view.getId()) {
            case R.id.update_layout:
                trackClick();
                break;
            case R.id.agreement:
                type = "";
                // The metadata value is compared with a decoded constant, and the result picks
                // which of the two strings is decoded as the address.
                url = StringDecoder.decode(StringDecoder.decode("").equals(AppInfo.getMetaData(this, StringDecoder.decode(""))) ? "" : "");
                WebViewActivity.start(SettingActivity.this, url, StringDecoder.decode(type));
                break;
            case R.id.rights:
                type = "";
                url = StringDecoder.decode(StringDecoder.decode("").equals(AppInfo.getMetaData(this, StringDecoder.decode(""))) ? "" : "");
                WebViewActivity.start(SettingActivity.this, url, StringDecoder.decode(type));
                break;
            case R.id.privacy:
                type = "";
                url = StringDecoder.decode(StringDecoder.decode("").equals(AppInfo.getMetaData(this, StringDecoder.decode(""))) ? "" : "");
                WebViewActivity.start(SettingActivity.this, url, StringDecoder.decode(type));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(getString(R.string.title_settings));
        // Both the format and its argument are decoded constants, so the version text does not
        // come from the running package.
        version.setText(String.format(StringDecoder.decode(""), StringDecoder.decode("")));
        trackPageBrowse();
    }

    /**
     * Tracks again so that bringing an existing instance back counts as another page view.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        trackPageBrowse();
    }

    /**
     * The page name is the class's full name, so renaming or moving the class changes what the
     * analytics records.
     */
    public final void trackPageBrowse() {
        BiEventModel<PageBrowseEventModel> biEventModel = new BiEventModel<>();
        PageBrowseEventModel browseEventModel = new PageBrowseEventModel();
        browseEventModel.setPageName(SettingActivity.class.getName());
        biEventModel.setEventName(EventType.PAGE_BROWSE.getEventName());
        biEventModel.setPropertiesObject(browseEventModel);
        Bi.track(biEventModel);
    }

    /**
     * Sends an app-click element event for the update row through PageTrackUtils.
     */
    public final void trackClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(), StringDecoder.decode(""));
    }
}
