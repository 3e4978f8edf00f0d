package com.dalvibex.shunjian.activity.im;

import android.content.Context;
import android.content.Intent;

import lib.clean.core.StringDecoder;
import lib.clean.core.manager.CleanManager;

public class WXCleanActivity extends IMCleanActivity {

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
        setTitleText(getString(2131821430));
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
