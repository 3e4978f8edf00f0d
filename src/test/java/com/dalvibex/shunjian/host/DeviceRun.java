/*
 * Runs an Android app under Robolectric as a single JUnit test, plays a scripted list of steps
 * against it and prints what each screen shows. run() reads the joined arguments from a system
 * property and applies the leading "--" options, which set up storage, packages, battery,
 * settings, network and permissions. It then launches the launcher or chosen activity. The Screen
 * list stands for the back stack: startActivity, finishScreens, pauseTop and resumeTop keep it and
 * drive each activity's lifecycle through its controller. After the launch and after each step,
 * settle() drains the main looper and the starts the app queued, then print() dumps the top
 * screen.
 */
package com.dalvibex.shunjian.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * The app's host for `run-app`: a device under Robolectric that starts the launcher activity, then does what
 * Android would do (starts the activities and services the app starts, returns results, keeps the back stack,
 * runs the main looper and the clock) while it plays the steps given on the command line.
 * Not a surefire test (its name does not end in Test); AppHost runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceRun {

    /**
     * Decides which started components are the app's own (anything else becomes a system screen),
     * where id names are looked up, and whose permissions and app ops are set.
     */
    private static final String PKG = "com.dalvibex.shunjian";

    /** A screen of the back stack: an activity of the app, or a system screen the app opened. */
    private static final class Screen {
        /**
         * Set only for an activity of the app; like activity, it is null on a system screen.
         */
        ActivityController<? extends Activity> controller;
        Activity activity;
        /**
         * Non-null only for a screen opened outside the app package; print, dialog and back then
         * treat the screen as a system screen.
         */
        Intent systemIntent;
        /**
         * The screen on top when this one was started; it gets onActivityResult when this one
         * ends, provided requestCode is not negative.
         */
        Screen caller;
        /**
         * -1 means no result is owed; the initial launch uses -1, and starts taken from the shadow
         * copy their request code here.
         */
        int requestCode = -1;
    }

    /**
     * Bottom first, top last; once it is empty, run stops playing steps and waitFor returns early.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Only ever added to, never stopped; its size also supplies the next startId.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * The top activity's shadow keeps returning its last request even after it has been answered,
     * so requests in this list are not offered again.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private Application app;
    private boolean grant;
    /**
     * Built lazily by listener() on the first notify, then reused.
     */
    private NotificationListenerService listener;
    /**
     * One counter shared by installApp (post-increment, giving uids 10100, 10101, ...) and notify
     * (pre-increment, giving notification ids), so the two kinds of values never reuse a count.
     */
    private int notificationId;

    @Test
    public void run() throws Exception {
        // The single test the runner executes; it keeps the host running until the steps end or
        // the app crashes.
        app = RuntimeEnvironment.getApplication();
        // Robolectric's native runtime fills its JNI class cache on the first call that reads a FileDescriptor;
        // made on a worker thread (Glide decoding a thumbnail) it aborts the process ("Class not found:
        // java/nio/FloatBuffer"), so the host makes that first call here, on the main thread, on an open empty file.
        File empty = File.createTempFile("empty", null);
        try (FileInputStream in = new FileInputStream(empty)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        } finally {
            // The file only serves to give an open descriptor; the finally block removes it even
            // if decoding throws.
            empty.delete();
        }
        // AppHost.main joins the command line with SEPARATOR into this property. An empty value is
        // turned into no arguments, because splitting "" would yield one empty argument.
        String joined = System.getProperty(AppHost.ARGS_PROPERTY, "");
        List<String> args = joined.isEmpty() ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(joined.split(AppHost.SEPARATOR)));
        String start = null;
        // Set before the options run, so the app and any --storage copy see external storage as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Options must precede steps: parsing stops at the first argument that does not start with
        // "--", and the rest is played as steps. An option that takes a value removes the next
        // argument, so a missing value throws IndexOutOfBoundsException.
        while (!args.isEmpty() && args.get(0).startsWith("--")) {
            String option = args.remove(0);
            switch (option) {
                case "--grant": grant = true; break;
                case "--storage": copyStorage(new File(args.remove(0))); break;
                case "--app": installApp(args.remove(0)); break;
                case "--battery": battery(args.remove(0)); break;
                // Only the last --start counts; it is qualified after all options, so other
                // packages installed by --app are already known.
                case "--start": start = args.remove(0); break;
                case "--setting": setting(args.remove(0)); break;
                case "--offline": offline(); break;
                case "--speedtest-server": startSpeedTestServer(); break;
                case "--feature": feature(args.remove(0)); break;
                default: throw new IllegalArgumentException("unknown option " + option);
            }
        }
        // Runs after the options, so --grant can add the rest on top of the install-time set.
        grantInstallTimePermissions();
        if (grant) {
            grantEverything();
        } else {
            // Without --grant, usage access is explicitly ignored; it only turns on when a
            // matching system screen is accepted with dialog:positive.
            AppOpsManager ops = (AppOpsManager) app.getSystemService(AppOpsManager.class);
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, AppOpsManager.MODE_IGNORED);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // A --start name goes through qualify; otherwise the first launcher activity the package
        // manager resolves for the app is used.
        launch.setComponent(new ComponentName(PKG, start == null ? launcherActivity() : qualify(start)));
        try {
            // The launch has no caller and request code -1, so nothing receives a result when it
            // finishes.
            startActivity(launch, null, -1);
            settle();
            print();
            // Steps stop early once the stack is empty, e.g. after back has finished the last
            // activity.
            for (String step : args) {
                if (stack.isEmpty()) {
                    break;
                }
                System.out.println("== step " + step);
                step(step);
                settle();
                print();
            }
        } catch (RuntimeException e) {
            // Separates host errors from app crashes by the top stack frame. Exceptions thrown
            // directly in this class, such as from find, qualify or dialog, are rethrown and fail
            // the test. Any other exception is reported as the app stopping, and the test ends
            // without failing.
            if (e.getStackTrace().length > 0 && e.getStackTrace()[0].getClassName().equals(DeviceRun.class.getName())) {
                throw e; // a step the host could not play (no such view ...)
            }
            crashed(e);
        }
    }

    /** The app's process died, as Android would report it: the exception and where in the app it was thrown. */
    private static void crashed(Throwable e) {
        Throwable cause = e;
        // Walks to the deepest cause; the self-reference check stops on a throwable that names
        // itself as its cause.
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        System.out.println("== the app stopped: " + cause);
        for (StackTraceElement frame : cause.getStackTrace()) {
            // Prints only the first frame that is in the app package or outside the android,
            // androidx, java, com.google and org namespaces, as the place the app threw. If no
            // frame qualifies, only the exception line appears.
            if (frame.getClassName().startsWith(PKG) || !frame.getClassName().matches("(android|androidx|java|com\\.google|org)\\..*")) {
                System.out.println("   at " + frame);
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------- options

    private String launcherActivity() {
        // setPackage limits the launcher query to the app. With no match, the name falls back to
        // SplashActivity in the app's activity subpackage.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return found.isEmpty() ? PKG + ".activity.SplashActivity" : found.get(0).activityInfo.name;
    }

    /**
     * Accepts three forms: a name starting with "." is relative to PKG (".ui.Home" becomes PKG +
     * ".ui.Home"), any other dotted name is used as is, and a bare name is matched against
     * declared activities, first match wins.
     */
    private String qualify(String name) {
        if (name.contains(".")) {
            return name.startsWith(".") ? PKG + name : name;
        }
        for (ActivityInfo info : packageActivities()) {
            // The dot in the suffix keeps "Home" from matching an activity named "AppHome".
            if (info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    private ActivityInfo[] packageActivities() {
        try {
            // GET_ACTIVITIES is needed for the activities array to be filled; the app's own
            // package must be present, so its absence is treated as a host error.
            return app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Mirrors the tree under from into external storage, overwriting existing files. Files.walk
     * yields the root first (its relative path is empty, so it resolves to target itself), then
     * parents before children, so every directory exists before anything is copied into it.
     */
    private void copyStorage(File from) throws IOException {
        Path source = from.toPath();
        Path target = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            // A Stream has no for-each; the method reference adapts its iterator, and
            // try-with-resources closes the walk.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Resolved through the string form, so the new path is built in target's own file
                // system.
                Path to = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        System.out.println("== storage " + from + " -> " + target);
    }

    /**
     * Registers another package as installed so the app can list or launch it. spec is package or
     * package=label: "a.b=Demo" gives package a.b labelled Demo, and a bare "a.b" is labelled a.b.
     */
    private void installApp(String spec) {
        String pkg = spec.contains("=") ? spec.substring(0, spec.indexOf('=')) : spec;
        String label = spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : pkg;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        // Takes the next value of the counter shared with notify, so the first install gets uid
        // 10100 and the second 10101.
        info.applicationInfo.uid = 10100 + notificationId++;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        // Each such package gets exactly one exported launcher activity, named MainActivity under
        // the package.
        activity.name = pkg + ".MainActivity";
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        // Registered both for a launcher query limited to this package and for one across all
        // packages, so launching the package and listing every launcher both find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, resolve);
        Intent anyLauncher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(anyLauncher, resolve);
    }

    /**
     * spec is level,temperature,status, all integers; e.g. "80,250,2" is level 80 of scale 100,
     * temperature 250 in the extra's tenths of a degree, and status 2 (charging). Fewer than three
     * parts throws.
     */
    private void battery(String spec) {
        String[] parts = spec.split(",");
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0]));
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.parseInt(parts[1]));
        int status = Integer.parseInt(parts[2]);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        // Only the charging status reports the battery as plugged into USB; every other status
        // reports it unplugged.
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, status == BatteryManager.BATTERY_STATUS_CHARGING
                ? BatteryManager.BATTERY_PLUGGED_USB : 0);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Sticky, so a receiver registered later for ACTION_BATTERY_CHANGED, or a registration
        // with a null receiver, still gets this state.
        app.sendStickyBroadcast(intent);
    }

    /**
     * spec is scope:name=value, e.g. "secure:foo=1"; the value is always stored as a string. The
     * name ends at the first "=", so the value may contain "=". A spec without ":" or "=" throws
     * StringIndexOutOfBoundsException.
     */
    private void setting(String spec) {
        String scope = spec.substring(0, spec.indexOf(':'));
        String name = spec.substring(spec.indexOf(':') + 1, spec.indexOf('='));
        String value = spec.substring(spec.indexOf('=') + 1);
        switch (scope) {
            case "global": Settings.Global.putString(app.getContentResolver(), name, value); break;
            case "secure": Settings.Secure.putString(app.getContentResolver(), name, value); break;
            case "system": Settings.System.putString(app.getContentResolver(), name, value); break;
            default: throw new IllegalArgumentException("setting scope " + scope);
        }
    }

    /** One switch of the remote-config stand-in (stubs/common/sdk/base/app/toggle/FeatureToggle). */
    private static void feature(String spec) {
        // spec is name=on or name=off, e.g. "dark=on" sets the system property feature.dark to
        // "on"; any other value is rejected before anything is set.
        String value = spec.substring(spec.indexOf('=') + 1);
        if (!value.equals("on") && !value.equals("off")) {
            throw new IllegalArgumentException("feature " + spec);
        }
        System.setProperty("feature." + spec.substring(0, spec.indexOf('=')), value);
    }

    /**
     * Held as Object because its class is loaded by name at run time; it is cast to HttpServer
     * where used.
     */
    private Object speedTestServer;

    /** The stub speed-test server (stubs/speedtest-server) on a free loopback port, set as the app's server. */
    private void startSpeedTestServer() throws Exception {
        // Calls the static start(int) of the default-package class SpeedTestServer with 0 by
        // reflection. A missing class or method throws while options are parsed, failing the test
        // before the app starts.
        speedTestServer = Class.forName("SpeedTestServer").getMethod("start", int.class).invoke(null, 0);
        int port = ((com.sun.net.httpserver.HttpServer) speedTestServer).getAddress().getPort();
        // commit writes synchronously, so the preference is in place before the launcher activity
        // reads it.
        app.getSharedPreferences("shunjian_prefs", android.content.Context.MODE_PRIVATE).edit()
                .putString("speed_test_server", "http://127.0.0.1:" + port).commit();
        System.out.println("== speed-test server on port " + port);
    }

    private void stopSpeedTestServer() {
        // Run by the speedtest step; it does nothing when no server is running, so the step may
        // repeat. stop(0) closes the server without waiting for exchanges in progress.
        if (speedTestServer != null) {
            ((com.sun.net.httpserver.HttpServer) speedTestServer).stop(0);
            speedTestServer = null;
            System.out.println("== speed-test server stopped");
        }
    }

    @SuppressWarnings("deprecation")
    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both the legacy active NetworkInfo and the list of networks are cleared, so callers of
        // either API see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).clearAllNetworks();
    }

    /** Asked for at run time or switched on in the settings: all other permissions Android grants at install. */
    private static final List<String> NOT_AT_INSTALL = Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.POST_NOTIFICATIONS", "android.permission.PACKAGE_USAGE_STATS",
            "android.permission.SYSTEM_ALERT_WINDOW");

    /**
     * Does what install does: each requested permission is granted except those in NOT_AT_INSTALL,
     * which wait for a run-time answer or --grant. A manifest with no permissions gives null,
     * which is treated as none.
     */
    private void grantInstallTimePermissions() throws PackageManager.NameNotFoundException {
        String[] requested = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String permission : requested == null ? new String[0] : requested) {
            if (!NOT_AT_INSTALL.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
    }

    /** The user granted every permission of the manifest and turned on each special access of the app. */
    private void grantEverything() throws PackageManager.NameNotFoundException {
        // GET_SERVICES is added so the services that need special access can be switched on below.
        PackageInfo info = app.getPackageManager().getPackageInfo(PKG,
                PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // Special accesses are separate from permissions: overlay drawing and the usage stats app
        // op are set on their own.
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, AppOpsManager.MODE_ALLOWED);
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            String component = PKG + "/" + service.name;
            // Services are told apart by the permission needed to bind them. Each match overwrites
            // the setting, so with several listeners or accessibility services only the last
            // declared one stays enabled.
            if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(service.permission)) {
                Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component);
            } else if ("android.permission.BIND_ACCESSIBILITY_SERVICE".equals(service.permission)) {
                Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, component);
                Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------- system

    private void startActivity(Intent intent, Screen caller, int requestCode) throws ClassNotFoundException {
        // An implicit intent counts as the app's own only when it resolves to an activity of PKG.
        // Anything else, whether explicit for another package or unresolvable, becomes a system
        // screen that is shown by name and closed with back or dialog.
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            if (resolved != null && PKG.equals(resolved.activityInfo.packageName)) {
                component = new ComponentName(PKG, resolved.activityInfo.name);
            }
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        if (component == null || !PKG.equals(component.getPackageName())) {
            screen.systemIntent = intent;
            // The old top is paused and stopped before the new screen is pushed, as Android sends
            // the previous activity to the background.
            pauseTop();
            stack.add(screen);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        pauseTop();
        screen.controller = Robolectric.buildActivity(type, intent);
        screen.activity = screen.controller.get();
        // Pushed before setup, so the screen is on the stack even if its lifecycle throws or it
        // finishes itself during creation; finishScreens then removes it.
        stack.add(screen);
        screen.controller.setup();
        screen.controller.visible();
    }

    /**
     * A finishing top is left for finishScreens to tear down, and a system screen has no
     * controller to pause.
     */
    private void pauseTop() {
        Screen top = top();
        if (top != null && top.activity != null && !top.activity.isFinishing()) {
            top.controller.pause().stop();
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the looper and hands on what the app asked for, until nothing more happens. */
    private void settle() throws Exception {
        // Runs at most 50 rounds. Each round idles the main looper, hands on queued activity and
        // service starts, then removes finishing screens. It returns at the first round with
        // nothing to hand on, or after the fiftieth round even if work remains, so an app that
        // keeps starting things cannot hang the run.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Robolectric hands the newest start first: start them in the order the app asked for them
            List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
            ShadowActivity.IntentForResult started;
            // Every start sits in both the for-result queue and the plain queue; popping both
            // together keeps them in step. Inserting at 0 reverses the newest-first order.
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                starts.add(0, started);
            }
            // Every start of one round gets the screen on top before the round as caller, so
            // results go back to the activity that asked, even when it started several.
            Screen caller = top();
            for (ShadowActivity.IntentForResult start : starts) {
                startActivity(start.intent, caller, start.requestCode);
                changed = true;
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            // collectPermissionRequests only announces and always returns false, so a pending
            // request never keeps settle looping; it waits for a dialog step.
            changed |= collectPermissionRequests();
            changed |= finishScreens();
            if (!changed) {
                return;
            }
        }
    }

    /**
     * The request last printed, so each request is announced once even though settle sees it in
     * many rounds.
     */
    private ShadowActivity.PermissionsRequest announced;

    private boolean collectPermissionRequests() {
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request != null && request != announced) {
            announced = request;
            System.out.println("== permission request " + Arrays.toString(request.requestedPermissions)
                    + " (dialog:positive allows, dialog:negative denies)");
        }
        return false;
    }

    private ShadowActivity.PermissionsRequest pendingPermission() {
        Screen top = top();
        if (top == null || top.activity == null) {
            return null;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top.activity).getLastRequestedPermission();
        // A request found in answered is treated as already handled, so only an unanswered one
        // counts as pending.
        return request == null || answered.contains(request) ? null : request;
    }

    /**
     * Callers check hasPendingPermission first, so request and top are non-null here. Every
     * permission of the request gets the same answer: allowing two permissions yields two
     * PERMISSION_GRANTED results, and they are also granted to the app so later checks agree.
     */
    private void answerPermissions(boolean allow) {
        Screen top = top();
        ShadowActivity.PermissionsRequest request = pendingPermission();
        // Recorded before the callback, so this request is never answered twice.
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The callback is called directly; whatever it posts runs in the settle that follows the
        // step.
        top.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private boolean hasPendingPermission() {
        return pendingPermission() != null;
    }

    /**
     * Walks from top to bottom, so removals do not shift indices still to visit. E.g. with stack
     * A, B, where A started B with code 7 and B is finishing: B is removed and destroyed, A gets
     * onActivityResult(7, B's result code, B's data), then A restarts and resumes because B was on
     * top.
     */
    private boolean finishScreens() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity == null || !screen.activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(screen.activity);
            screen.controller.pause().stop().destroy();
            if (screen.caller != null && screen.requestCode >= 0 && screen.caller.activity != null) {
                shadowOf(screen.caller.activity).callOnActivityResult(screen.requestCode, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            if (wasTop) {
                resumeTop();
            }
            changed = true;
        }
        return changed;
    }

    private void resumeTop() {
        Screen top = top();
        if (top != null && top.activity != null && !top.activity.isFinishing()) {
            // Restart then resume, matching the stopped state pauseTop left the activity in.
            top.controller.restart().resume();
        }
    }

    /**
     * Intents without a component are dropped, since only a named class can be built. The service
     * is created and gets onStartCommand with flags 0 and a startId one above the count already
     * started, so the first gets 1.
     */
    private void startService(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create()
                .startCommand(0, services.size() + 1);
        services.add(controller);
    }

    /** The app's notification listener, bound and connected when the user turned it on. */
    private NotificationListenerService listener() throws Exception {
        // Built once; later changes to the listener setting do not rebuild it.
        if (listener != null) {
            return listener;
        }
        String enabled = Settings.Secure.getString(app.getContentResolver(), "enabled_notification_listeners");
        if (enabled == null || enabled.isEmpty()) {
            return null;
        }
        // The setting may list several components joined by ":"; only the first is bound.
        ComponentName component = ComponentName.unflattenFromString(enabled.split(":")[0]);
        @SuppressWarnings("unchecked")
        Class<? extends NotificationListenerService> type =
                (Class<? extends NotificationListenerService>) Class.forName(component.getClassName());
        // Built without an intent, then told it is connected, as the system does once it binds a
        // listener.
        listener = Robolectric.buildService(type).create().get();
        listener.onListenerConnected();
        return listener;
    }

    // ---------------------------------------------------------------------------------------------- steps

    private void step(String step) throws Exception {
        // A step is verb or verb:arg; only the first ":" splits, so "type:search=a:b" types "a:b"
        // into the view with id search.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click": click(arg); break;
            case "type": type(arg); break;
            case "menu": menu(arg); break;
            // Any argument other than "positive", including none, answers negatively.
            case "dialog": dialog("positive".equals(arg)); break;
            case "back": back(); break;
            case "wait": waitFor(Long.parseLong(arg)); break;
            case "shot": shot(arg); break;
            case "notify": notify(arg); break;
            // Stops the server, so any later request from the app finds it gone.
            case "speedtest": stopSpeedTestServer(); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * A showing dialog takes precedence over the activity, so find and shot act on the dialog
     * while one is up. Returns null for a system screen or an empty stack.
     */
    private View window() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Screen top = top();
        return top == null || top.activity == null ? null : top.activity.getWindow().getDecorView();
    }

    private Dialog topDialog() {
        // Dismissed dialogs stay in this list; walking backwards picks the most recently shown one
        // that is still showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * spec is an id name with an optional #n choosing the n-th shown match in depth-first order,
     * counting from 0: "title#2" is the third shown title. The name is looked up in the app's ids,
     * then in android's. If neither has it, id stays 0, nothing matches and the step fails with 0
     * found.
     */
    private View find(String spec) {
        String name = spec.contains("#") ? spec.substring(0, spec.indexOf('#')) : spec;
        int index = spec.contains("#") ? Integer.parseInt(spec.substring(spec.indexOf('#') + 1)) : 0;
        int id = app.getResources().getIdentifier(name, "id", PKG);
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        collect(window(), id, found);
        if (index >= found.size()) {
            throw new IllegalArgumentException("no shown view " + spec + " (" + found.size() + " found)");
        }
        return found.get(index);
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown is false when any ancestor is hidden, so views under a gone parent are never
        // matched.
        if (view == null || !view.isShown()) {
            return;
        }
        // The guard keeps an unknown name, resolved to id 0, from matching views with no resource
        // id.
        if (view.getId() == id && id != 0) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    /** Clicks the view, or, as a finger would, the nearest ancestor that takes the click. */
    private void click(String spec) {
        View view = find(spec);
        // performClick returns false when the view has no click listener. The loop then climbs the
        // parents until one handles the click or the root is reached, where it stops without
        // error.
        while (!view.performClick() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
    }

    private void type(String spec) {
        // spec is id=text; the text is set directly, so text listeners see the change but no key
        // events are sent.
        View view = find(spec.substring(0, spec.indexOf('=')));
        ((EditText) view).setText(spec.substring(spec.indexOf('=') + 1));
    }

    private void menu(String name) {
        // Only ids of the app package are looked up for menu items.
        int id = app.getResources().getIdentifier(name, "id", PKG);
        Activity activity = top().activity;
        if (id == 0) {
            throw new IllegalArgumentException("no menu item " + name);
        }
        shadowOf(activity).clickMenuItem(id);
    }

    /**
     * Answers, in this order of priority, a pending permission request, a system screen on top, or
     * the newest showing dialog. On a system screen the caller always gets RESULT_CANCELED, even
     * when positive turns the access on, so the app sees the access only by checking it again.
     */
    private void dialog(boolean positive) throws Exception {
        if (hasPendingPermission()) {
            answerPermissions(positive);
            return;
        }
        Screen top = top();
        if (top != null && top.systemIntent != null) {
            if (positive) {
                grantSystemScreen(top.systemIntent);
            }
            stack.remove(stack.size() - 1);
            if (top.caller != null && top.caller.activity != null && top.requestCode >= 0) {
                shadowOf(top.caller.activity).callOnActivityResult(top.requestCode, Activity.RESULT_CANCELED, null);
            }
            resumeTop();
            return;
        }
        Dialog dialog = topDialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog is shown");
        }
        // Platform and AppCompat alert dialogs are separate classes, so each is cast for its own
        // getButton; other dialogs are searched for buttons by id name.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog)
                    .getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            View button = dialogButton(dialog.getWindow().getDecorView(), positive);
            if (button == null) {
                throw new IllegalStateException("the dialog has no " + (positive ? "positive" : "negative") + " button");
            }
            button.performClick();
        }
    }

    /** A custom dialog's buttons: the clickable views named positive/confirm/ok or negative/cancel/close. */
    private View dialogButton(View view, boolean positive) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.isClickable()) {
            // Matches substrings of the lower-cased id name: btn_ok and tv_sure count as positive,
            // and btn_dismiss counts as negative through "dis".
            String name = app.getResources().getResourceEntryName(view.getId()).toLowerCase();
            boolean isPositive = name.contains("positive") || name.contains("confirm") || name.contains("ok")
                    || name.contains("agree") || name.contains("sure");
            boolean isNegative = name.contains("negative") || name.contains("cancel") || name.contains("close")
                    || name.contains("refuse") || name.contains("dis");
            // For positive, a name that also looks negative is rejected, e.g. btn_cancel_ok; for
            // negative, any negative-looking name is taken. The first match in depth-first order
            // wins.
            if (positive ? isPositive && !isNegative : isNegative) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = dialogButton(group.getChildAt(i), positive);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user switched on, on a system settings screen, the access it is about. */
    private void grantSystemScreen(Intent intent) {
        // String.valueOf turns a null action into "null", which matches no branch and ends in a
        // search that grants nothing.
        String action = String.valueOf(intent.getAction());
        if (action.contains("OVERLAY")) {
            ShadowSettings.setCanDrawOverlays(true);
        } else if (action.contains("USAGE_ACCESS")) {
            AppOpsManager ops = (AppOpsManager) app.getSystemService(AppOpsManager.class);
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, AppOpsManager.MODE_ALLOWED);
        } else {
            try {
                grantEverythingOf(action);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Does the service part of grantEverything, but only for the kind of service the action names:
     * an action containing NOTIFICATION_LISTENER enables the app's listener and leaves
     * accessibility untouched.
     */
    private void grantEverythingOf(String action) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            String component = PKG + "/" + service.name;
            if (action.contains("NOTIFICATION_LISTENER")
                    && "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(service.permission)) {
                Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component);
            } else if (action.contains("ACCESSIBILITY")
                    && "android.permission.BIND_ACCESSIBILITY_SERVICE".equals(service.permission)) {
                Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, component);
                Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
            }
        }
    }

    /**
     * A showing dialog gets back first. Otherwise a system screen is closed with RESULT_CANCELED
     * for its caller, and an app screen gets a back key press; its own back handling decides
     * whether it finishes, and settle later removes it.
     */
    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        Screen top = top();
        if (top.systemIntent != null) {
            stack.remove(stack.size() - 1);
            if (top.caller != null && top.caller.activity != null && top.requestCode >= 0) {
                shadowOf(top.caller.activity).callOnActivityResult(top.requestCode, Activity.RESULT_CANCELED, null);
            }
            resumeTop();
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Both halves are sent, because Activity handles back on key up only after it tracked the
        // key down.
        top.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Runs the clock on: timers, animations and background work (which gets as much real time) go on. */
    private void waitFor(long millis) throws Exception {
        // Advances in slices of at most 100 ms, so 250 ms runs as slices of 100, 100 and 50. Each
        // slice waits on the wall clock, then advances the looper's clock by the same amount and
        // settles, so real-time background threads and main-thread timers see the same span. It
        // stops early once the app has closed.
        long begin = System.currentTimeMillis();
        for (long done = 0; done < millis; done += 100) {
            long step = Math.min(100, millis - done);
            // The target is begin plus the time covered so far, so time spent settling is absorbed
            // rather than added; when already behind, the wait is still 1 ms.
            Thread.sleep(Math.max(1, begin + done + step - System.currentTimeMillis()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
            if (stack.isEmpty()) {
                return;
            }
        }
    }

    private void shot(String file) throws IOException {
        View root = window();
        // Uses the window's laid-out size; the current window is the top dialog if one is showing,
        // otherwise the activity.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as PNG; the path is taken relative to the working directory unless absolute.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== shot " + file);
    }

    /** A notification from another app: the listener, when connected, gets it as the system would post it. */
    private void notify(String spec) throws Exception {
        // spec is package=title=text, with the text optional: "a.b=Hi=See you" posts title Hi and
        // text "See you", and the limit of 3 keeps any further "=" in the text. A spec without "="
        // has no title and throws.
        String[] parts = spec.split("=", 3);
        Notification notification = new NotificationCompat.Builder(app, "default")
                .setContentTitle(parts[1])
                .setContentText(parts.length > 2 ? parts[2] : "")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .build();
        // Pre-increment of the counter shared with installApp, so every notify gets a new id.
        int id = ++notificationId;
        // Posted as if from uid 10100 and its user, with the package as both package and op
        // package and the current time as post time.
        StatusBarNotification sbn = new StatusBarNotification(parts[0], parts[0], id, null, 10100, 0, notification,
                UserHandle.getUserHandleForUid(10100), null, System.currentTimeMillis());
        NotificationListenerService service = listener();
        if (service == null) {
            System.out.println("== notification listener of the app is off: " + parts[0] + " posted to the shade only");
            return;
        }
        // Added to the active list before the callback, so the listener finds the notification
        // among the active ones while handling it.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
    }

    // ---------------------------------------------------------------------------------------------- output

    private void print() {
        // A system screen is printed by its action, plus the chooser target when EXTRA_INTENT is
        // set. An app screen is printed by its activity's class name, then its shown texts, then
        // those of each showing dialog.
        Screen top = top();
        if (top == null) {
            System.out.println("== (the app is closed)");
            return;
        }
        if (top.systemIntent != null) {
            Intent shown = top.systemIntent;
            System.out.println("== system screen " + shown.getAction() + " (back returns; dialog:positive turns on the access it is about)");
            Intent target = shown.getParcelableExtra(Intent.EXTRA_INTENT);
            if (target != null) {
                System.out.println("  chooser for " + target + " " + target.getExtras());
            }
            return;
        }
        System.out.println("== " + top.activity.getClass().getSimpleName());
        printTexts(top.activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * Depth-first, skipping hidden subtrees. A TextView is printed as [id] text with newlines
     * flattened to spaces; an empty one is printed only if it is a Button or EditText, so blank
     * fields and buttons still appear.
     */
    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String shown = text == null ? "" : text.toString().replace('\n', ' ');
            if (!shown.isEmpty() || view instanceof Button || view instanceof EditText) {
                System.out.println("  [" + idName(view) + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A ViewPager lays out neighbouring pages beside the current one; only the child
                // whose left edge equals the pager's scroll offset is printed.
                if (group instanceof androidx.viewpager.widget.ViewPager && group.getChildAt(i).getLeft() != group.getScrollX()) {
                    continue; // a page kept beside the shown one
                }
                printTexts(group.getChildAt(i));
            }
        }
    }

    private String idName(View view) {
        // A view without an id prints as "-"; an id with no resource name, such as one made at run
        // time, falls back to its hex value.
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }
}
