/*
 * Drives the WeChat and QQ scan screens under Robolectric on files written to external storage,
 * and checks CleanManager's category rules directly. A scan screen lists one row per category with
 * its byte total. Tapping a row opens that category's clean screen, whose four fragments split the
 * files by age, and a delete there lowers the total held by the scan screen's cleaner. The QQ test
 * checks that the clear button removes only the cache part. file and waitFor are public and static
 * so the picture clean test builds its files and awaits background work the same way.
 */
package lib.clean.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.ScanGate;
import com.dalvibex.shunjian.activity.im.IMScanActivity;
import com.dalvibex.shunjian.activity.im.QQScanActivity;
import com.dalvibex.shunjian.activity.im.WXCleanActivity;
import com.dalvibex.shunjian.activity.im.WXScanActivity;
import com.dalvibex.shunjian.fragment.cleanup.BaseCleanFragment;
import com.dalvibex.shunjian.model.CleanUpUiModel;
import com.dalvibex.shunjian.model.DeepCleanUiModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** WeChat / QQ clean: the scan screens, the age tabs of a category, delete and clear; the category rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImCleanTest {

    /**
     * Writes size zero bytes at path under external storage, creating the parent folders and
     * replacing any earlier content, and dates the file daysOld days plus one minute back. The
     * extra minute keeps a file clear of an age boundary: daysOld 1 sets it 86,460,000 ms before
     * now.
     */
    public static File file(String path, int size, int daysOld) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOld) - 60_000);
        return file;
    }

    /** Runs the main looper and the clock on until the background work has led to the condition. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds: each advances the main looper's clock by 20 ms and runs the tasks due,
        // checks the condition, then sleeps 10 ms of real time so background threads can post
        // their results. The condition gets at most 6 s of looper time; an exception thrown by it
        // ends the wait at once.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Reached only after 300 failed checks.
        throw new AssertionError("timed out");
    }

    /**
     * Row sizes in list order, which follows the fixed category order, so a whole list can be
     * compared at once.
     */
    private static List<Long> rowSizes(IMScanActivity scan) {
        List<Long> sizes = new ArrayList<>();
        for (DeepCleanUiModel row : scan.deepCleanItems) {
            sizes.add(row.getSize());
        }
        return sizes;
    }

    /**
     * Item names in list order, unsorted; each age tab in these tests holds a single file.
     */
    private static List<String> names(BaseCleanFragment page) {
        List<String> names = new ArrayList<>();
        for (CleanUpUiModel item : page.items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void weChatScanShowsCategoriesAndEachAgeTabListsAndDeletesItsFiles() throws Exception {
        // All but the last two files lie under one WeChat user folder; the cache file under the
        // app's data folder must still be counted, and the camera photo must not.
        String user = "tencent/MicroMsg/u1/";
        // The four images are 1, 10, 40 and 120 days old, one for each age tab.
        File recent = file(user + "image2/recent.jpg", 3000, 1);
        File weeks = file(user + "image2/weeks.jpg", 5000, 10);
        File months = file(user + "image2/months.jpg", 7000, 40);
        File old = file(user + "image2/old.png", 9000, 120);
        file(user + "video/clip.mp4", 20000, 2);
        file(user + "voice2/msg.amr", 4000, 50);
        file(user + "Download/report.pdf", 11000, 100);
        file("Android/data/com.tencent.mm/cache/blob.dat", 6000, 3);
        file("DCIM/Camera/not_wechat.jpg", 1000, 1);

        // The gate is registered on the EventBus before the scan starts and opened only once all
        // five rows exist. The clear button turning visible then marks the scan's end, and the
        // gate is unregistered so it takes no events from later scans.
        ScanGate gate = new ScanGate(4008);
        EventBus.getDefault().register(gate);
        ActivityController<WXScanActivity> scanController = Robolectric.buildActivity(WXScanActivity.class).setup();
        WXScanActivity scan = scanController.get();
        waitFor(() -> scan.deepCleanItems.size() == 5);
        gate.open.countDown();
        waitFor(() -> scan.btnClear.getVisibility() == View.VISIBLE && scan.deepCleanItems.size() == 5);
        EventBus.getDefault().unregister(gate);
        // one row per category: chat files, video, voice, images, other
        assertEquals(Arrays.asList(11000L, 20000L, 4000L, 24000L, 6000L), rowSizes(scan));
        // The rows add up to 11000 + 20000 + 4000 + 24000 + 6000 = 65000 bytes, the images alone
        // making 3000 + 5000 + 7000 + 9000 = 24000.
        assertEquals(65000L, (long) scan.cleaner.getTotalSize());
        String totalBefore = scan.totalSize.getText().toString();
        // the rows came before the scan's last events: the total shown is still the whole one
        scan.refreshTotalSize();
        assertEquals(scan.totalSize.getText().toString(), totalBefore);

        // Row 3 is the image category; it is scrolled to and its view holder awaited because a row
        // off screen has no cell to click. The tap starts WXCleanActivity, which is then built
        // from the recorded intent.
        scan.deepCleanList.scrollToPosition(3);
        waitFor(() -> scan.deepCleanList.findViewHolderForAdapterPosition(3) != null);
        scan.deepCleanList.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(WXCleanActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WXCleanActivity> cleanController = Robolectric.buildActivity(WXCleanActivity.class, next).setup();
        WXCleanActivity clean = cleanController.get();
        // Four age tabs, each placed by its ageFilter from 0 to 3 rather than by fragment order.
        BaseCleanFragment[] tabs = new BaseCleanFragment[4];
        for (Fragment fragment : clean.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseCleanFragment) {
                tabs[((BaseCleanFragment) fragment).ageFilter] = (BaseCleanFragment) fragment;
            }
        }
        // Each tab loads its files in the background; all four must be filled before the names are
        // compared.
        waitFor(() -> !tabs[0].items.isEmpty() && !tabs[1].items.isEmpty() && !tabs[2].items.isEmpty() && !tabs[3].items.isEmpty());
        // the category's files by age: up to 7 days, 7-30, 30-90, older
        assertEquals(Arrays.asList("recent.jpg"), names(tabs[0]));
        assertEquals(Arrays.asList("weeks.jpg"), names(tabs[1]));
        assertEquals(Arrays.asList("months.jpg"), names(tabs[2]));
        assertEquals(Arrays.asList("old.png"), names(tabs[3]));

        // Tab 2 is made the visible page and its first cell awaited before that cell's check box
        // is clicked, which enables the delete button.
        clean.viewPager.setCurrentItem(2);
        BaseCleanFragment page = tabs[2];
        waitFor(() -> page.getUserVisibleHint() && page.fileList.findViewHolderForAdapterPosition(0) != null);
        page.fileList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clean_up_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.deleteButton.isEnabled());
        page.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog deletes months.jpg; the tab's empty placeholder showing marks the
        // end of the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.perm_dialog_positive).performClick();
        waitFor(() -> page.noContentContainer.getVisibility() == View.VISIBLE);

        assertFalse(months.exists());
        assertTrue(recent.exists() && weeks.exists() && old.exists());
        // The scan screen's cleaner loses the 7000 deleted bytes, 65000 − 7000 = 58000, and its
        // total text differs from the one read before.
        assertEquals(58000L, (long) scan.cleaner.getTotalSize());
        assertFalse(totalBefore.equals(scan.totalSize.getText().toString()));
        // The clean screen is torn down before the scan screen that started it.
        cleanController.pause().stop().destroy();
        scanController.pause().stop().destroy();
    }

    @Test
    public void qqScanClearDeletesTheSafePartOnly() throws Exception {
        // A QQ photo, a QQ disk cache entry, a received document, and a WeChat file that the QQ
        // scan must ignore.
        File photo = file("tencent/MobileQQ/photo/q1.jpg", 2500, 5);
        File cache = file("tencent/MobileQQ/diskcache/c1", 4000, 5);
        File received = file("tencent/QQfile_recv/doc.docx", 8000, 20);
        File weChat = file("tencent/MicroMsg/u1/cache/w1", 1000, 1);

        ActivityController<QQScanActivity> controller = Robolectric.buildActivity(QQScanActivity.class).setup();
        QQScanActivity scan = controller.get();
        waitFor(() -> scan.btnClear.getVisibility() == View.VISIBLE && scan.deepCleanItems.size() == 5);
        // Rows in the same category order: the 8000-byte document as chat files, no video or
        // voice, the 2500-byte photo as image and the 4000-byte cache as other.
        assertEquals(Arrays.asList(8000L, 0L, 0L, 2500L, 4000L), rowSizes(scan));

        // Clear removes only the cache, and the button hides once it is done. The total falls from
        // 14500 to 14500 − 4000 = 10500, while the photo, the document and the WeChat file stay.
        scan.btnClear.performClick();
        waitFor(() -> scan.btnClear.getVisibility() == View.GONE);
        assertFalse(cache.exists());
        assertTrue(photo.exists() && received.exists() && weChat.exists());
        assertEquals(10500L, (long) scan.cleaner.getTotalSize());
        controller.pause().stop().destroy();
    }

    @Test
    public void categoryByExtensionThenFolder() {
        // A known extension decides regardless of its case and of the folder's category: a PDF in
        // an image folder is a chat file, and a webp in a voice folder is an image.
        assertEquals(CleanManager.CHAT_FILES, CleanManager.categoryOf("Report.PDF", CleanManager.IMAGE));
        assertEquals(CleanManager.VIDEO, CleanManager.categoryOf("a.mp4", -1));
        assertEquals(CleanManager.VOICE, CleanManager.categoryOf("m.amr", -1));
        assertEquals(CleanManager.IMAGE, CleanManager.categoryOf("p.webp", CleanManager.VOICE));
        // no known extension: the folder decides, else other
        assertEquals(CleanManager.IMAGE, CleanManager.categoryOf("th_8f2a", CleanManager.categoryOfFolder("image2")));
        // Folder names match regardless of case: Voice2 gives the voice category.
        assertEquals(CleanManager.VOICE, CleanManager.categoryOf("x", CleanManager.categoryOfFolder("Voice2")));
        assertEquals(CleanManager.OTHER, CleanManager.categoryOf("blob.dat", CleanManager.categoryOfFolder("cache")));
    }
}
