package common.clean.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalvibex.shunjian.model.AppFileModel;
import com.squareup.component.common.core.util.VideoPlatformKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Installed-app helpers: the user's launchable apps, and the short-video platform the tools tab leaves out. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The apps the user installed that have a launcher entry (not system apps, not this app), with label and
     * icon, by label; none selected.
     */
    public static ArrayList<AppFileModel> getAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        seen.add(context.getPackageName());
        ArrayList<AppFileModel> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || !seen.add(app.packageName)) {
                continue;
            }
            AppFileModel model = new AppFileModel();
            model.setPkg(app.packageName);
            model.setName(String.valueOf(pm.getApplicationLabel(app)));
            model.setIcon(pm.getApplicationIcon(app));
            apps.add(model);
        }
        Collections.sort(apps, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return apps;
    }

    /** The short-video platform chooser (1 TikTok, 2 WaterMelon, 3 KS): filterVideoPlatform. */
    public static int getVideoPlatform(Context context) {
        return VideoPlatformKt.filterVideoPlatform(context);
    }
}
