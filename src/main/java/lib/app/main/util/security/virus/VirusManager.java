package lib.app.main.util.security.virus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.clean.core.util.SpUtils;
import lib.app.main.util.ScanStateUtils;

/**
 * The risks a virus scan finds on the device. An app risk is an installed app, neither a system app nor this
 * app, that no installer (app store) installed. The system risk is USB debugging turned on (the global setting
 * adb_enabled = 1). A risk dealt with is remembered: the dealt apps by package name, the system risk as a flag.
 */
public final class VirusManager {

    private static final String KEY_DEALT_APPS = "virus_dealt_apps";
    private static final String KEY_SYSTEM_RISK_DEALT = "virus_system_risk_dealt";

    private VirusManager() {
    }

    /** Package names of the app risks not dealt with yet. */
    public static List<String> riskApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Set<String> dealt = dealtApps(context);
        List<String> risks = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())
                    || dealt.contains(app.packageName)) {
                continue;
            }
            try {
                if (TextUtils.isEmpty(pm.getInstallerPackageName(app.packageName))) {
                    risks.add(app.packageName);
                }
            } catch (IllegalArgumentException ignored) {
                // uninstalled meanwhile
            }
        }
        return risks;
    }

    public static boolean hasAppRisk(Context context) {
        return !riskApps(context).isEmpty();
    }

    public static boolean hasSystemRisk(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1
                && !(Boolean) SpUtils.get(context, KEY_SYSTEM_RISK_DEALT, false);
    }

    public static boolean hasRisk(Context context) {
        return hasAppRisk(context) || hasSystemRisk(context);
    }

    /** The risky apps plus the system risk, each not dealt with yet. */
    public static int getRiskCount(Context context) {
        return riskApps(context).size() + (hasSystemRisk(context) ? 1 : 0);
    }

    public static void dealAppRisk(Context context) {
        Set<String> dealt = dealtApps(context);
        dealt.addAll(riskApps(context));
        SpUtils.put(context, KEY_DEALT_APPS, TextUtils.join(",", dealt));
    }

    public static void dealSystemRisk(Context context) {
        if (hasSystemRisk(context)) {
            SpUtils.put(context, KEY_SYSTEM_RISK_DEALT, true);
        }
    }

    /** Every risk found is dealt with: the device counts as scanned and clean. */
    public static void markAllDealt(Context context) {
        dealAppRisk(context);
        dealSystemRisk(context);
        ScanStateUtils.markVirusScanDone(context);
    }

    private static Set<String> dealtApps(Context context) {
        String joined = (String) SpUtils.get(context, KEY_DEALT_APPS, "");
        Set<String> dealt = new HashSet<>();
        if (!joined.isEmpty()) {
            dealt.addAll(Arrays.asList(joined.split(",")));
        }
        return dealt;
    }
}
