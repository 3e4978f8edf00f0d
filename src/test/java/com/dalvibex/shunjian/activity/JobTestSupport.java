/*
 * Helpers shared by the job tests: they write zero-filled files under the emulated external
 * storage, pump the main looper while background threads finish, search a view tree for a text,
 * and register a fake app with a launcher entry in the shadow package manager. None of them keeps
 * state of its own. Each one works on the global Robolectric environment, so the files and
 * packages it creates are what the app code under test sees.
 */
package com.dalvibex.shunjian.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the job tests share: files on the device's storage, waiting for background work, finding a shown text, installed apps. */
final class JobTestSupport {

    private JobTestSupport() {
    }

    /**
     * Creates any missing parent folders, then writes bytes zero bytes, so the file's length
     * equals bytes; for example, file("logs/run.log", 200) gives a 200-byte file. A file already
     * at that path is overwritten.
     */
    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper while background work goes on, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 2000 times with a 10 ms sleep, about 20 seconds of real time, and stops
        // early once done holds. Each pass drains the main-thread tasks queued so far, so results
        // that workers hand to the main thread get delivered.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition still false after the last pass fails
        // the test.
        assertTrue("done in time", done.getAsBoolean());
    }

    static TextView findText(View view, String text) {
        // Searches depth-first in child order, and the first match wins. contentEquals compares
        // characters of any CharSequence, so spanned text matches too. A null result means no view
        // shows that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An installed app with a launcher activity. */
    static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[]{activity};
        // The package and its activity are registered first. The resolve info below then lists the
        // activity for MAIN intents in the LAUNCHER category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }
}
