package lib.clean.common.util;

import android.content.Context;

import com.dalvibex.shunjian.model.AppFileModel;

import java.util.List;

import common.clean.core.util.AppUtils;

/** The battery saver's app list: the user's launchable apps, all selected at first. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static List<AppFileModel> getAppList(Context context) {
        List<AppFileModel> apps = AppUtils.getAppList(context);
        for (AppFileModel app : apps) {
            app.setSelect(true);
        }
        return apps;
    }
}
