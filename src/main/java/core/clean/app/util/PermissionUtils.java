package core.clean.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;

import com.dalvibex.shunjian.model.AppFileModel;

import app.clean.core.util.SpUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Notification clean: the listener access, and the apps whose notifications are taken. */
public class PermissionUtils {
    /** Preference key: the packages (comma separated) whose notifications the notification clean takes. */
    public static final String KEY_CLEAN_APPS = "notification_clean_apps";

    /** Whether the user gave this app notification access (its notification listener is enabled). */
    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The installed apps (not system apps, not this app), first those chosen for the notification
     * clean, then the others; each group sorted by name.
     */
    public static Pair<List<AppFileModel>, List<AppFileModel>> loadAppFiles(Context context) {
        Set<String> chosenApps = getChosenApps(context);
        PackageManager pm = context.getPackageManager();
        List<AppFileModel> chosen = new ArrayList<>();
        List<AppFileModel> others = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppFileModel model = new AppFileModel();
            model.setPkg(info.packageName);
            model.setName(info.loadLabel(pm).toString());
            model.setIcon(info.loadIcon(pm));
            model.setSelect(chosenApps.contains(info.packageName));
            (model.isSelect() ? chosen : others).add(model);
        }
        final Collator collator = Collator.getInstance();
        Comparator<AppFileModel> byName = new Comparator<AppFileModel>() {
            @Override
            public int compare(AppFileModel a, AppFileModel b) {
                return collator.compare(a.getName(), b.getName());
            }
        };
        Collections.sort(chosen, byName);
        Collections.sort(others, byName);
        return new Pair<>(chosen, others);
    }

    /** The packages chosen for the notification clean. */
    public static Set<String> getChosenApps(Context context) {
        String value = (String) SpUtils.get(context, KEY_CLEAN_APPS, "");
        Set<String> apps = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(value)) {
            apps.addAll(Arrays.asList(value.split(",")));
        }
        return apps;
    }

    public static void setChosen(Context context, String pkg, boolean chosen) {
        Set<String> apps = getChosenApps(context);
        if (chosen) {
            apps.add(pkg);
        } else {
            apps.remove(pkg);
        }
        SpUtils.put(context, KEY_CLEAN_APPS, TextUtils.join(",", apps));
    }
}
