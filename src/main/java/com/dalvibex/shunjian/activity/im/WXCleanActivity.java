/*
 * Sets up IMCleanActivity for tab type 0, titled with R.string.wechat_clean. start passes the
 * package name under EXTRA_KEY, and the title is set before super.initData builds the tabs.
 */
package com.dalvibex.shunjian.activity.im;

import com.dalvibex.shunjian.R;
import android.content.Context;
import android.content.Intent;

import lib.clean.core.StringDecoder;
import lib.clean.core.manager.CleanManager;

public class WXCleanActivity extends IMCleanActivity {

    /**
     * packageName may be null; IMCleanActivity passes it on to the adapter unchanged.
     */
    public static void start(Context context, String packageName){
        Intent starter = new Intent(context, WXCleanActivity.class);
        starter.putExtra(EXTRA_KEY, packageName);
        context.startActivity(starter);
    }

    @Override
    public int getTabType() {
        return 0;
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.wechat_clean));
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
