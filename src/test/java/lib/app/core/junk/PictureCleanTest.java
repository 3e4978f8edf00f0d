/*
 * Checks the picture clean flow under Robolectric on files written to external storage with
 * ImCleanTest.file. The first test runs JunkFileManager's scan and checks how it sorts files into
 * camera photos, photo thumbnails, album pictures and album thumbnails, and the progress text it
 * ends with. The second test runs the scan first, so the groups are filled before
 * PictureCleanActivity is built. It then drives the photo tab: a tap on a cell starts
 * ViewPreviewActivity, and checking a cell and confirming the delete dialog removes only that file
 * and shrinks the tab's size. Background loading is awaited with ImCleanTest.waitFor.
 */
package lib.app.core.junk;

import static lib.clean.core.manager.ImCleanTest.file;
import static lib.clean.core.manager.ImCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.activity.PictureCleanActivity;
import com.dalvibex.shunjian.activity.PictureScanningActivity;
import com.dalvibex.shunjian.activity.ViewPreviewActivity;
import com.dalvibex.shunjian.fragment.cleanup.BaseCleanFragment;
import com.dalvibex.shunjian.model.CleanUpUiModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Picture clean: the scan's groups, the tabs of PictureCleanActivity, the preview and the delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PictureCleanTest {

    /**
     * Returns the files' names sorted, so the assertions do not depend on the order in which the
     * scan found the files.
     */
    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void scanGroupsCameraPhotosAlbumPicturesAndTheirThumbnails() throws Exception {
        // Sizes are in bytes and each file is a day old; the text file in Download is the one that
        // must fall outside every picture group.
        file("DCIM/Camera/IMG_1.jpg", 3000, 1);
        // The upper-case .PNG extension must still count as a camera photo.
        file("DCIM/Camera/IMG_2.PNG", 4000, 1);
        file("DCIM/.thumbnails/t1.jpg", 500, 1);
        file("Pictures/Screenshots/s1.png", 6000, 1);
        file("Pictures/WeiXin/thumb/w1.webp", 700, 1);
        file("Download/notes.txt", 9000, 1);

        // blockingLast waits for the scan to complete and keeps its last emitted progress text,
        // which carries the total of the grouped pictures.
        CharSequence progress = JunkFileManager.getInstance().scanPictures().blockingLast();
        JunkFileManager pictures = JunkFileManager.getInstance();
        assertEquals(Arrays.asList("IMG_1.jpg", "IMG_2.PNG"), names(pictures.getPhotoFiles()));
        assertEquals(Arrays.asList("t1.jpg"), names(pictures.getPhotoThumbFiles()));
        assertEquals(Arrays.asList("s1.png"), names(pictures.getAlbumFiles()));
        assertEquals(Arrays.asList("w1.webp"), names(pictures.getAlbumThumbFiles()));
        // The five pictures add up to 3000 + 4000 + 500 + 6000 + 700 = 14200 bytes, and 14200 /
        // 1024 = 13.87, shown as 13.9 KB; the 9000-byte text file is left out of both numbers.
        assertEquals("13.9 KB\n5 pictures", progress.toString());
    }

    @Test
    public void cleanScreenListsPreviewsAndDeletesPictures() throws Exception {
        // the scan screen cannot start: its initial text is a removed string, too short for its size span
        assertThrows(IndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(PictureScanningActivity.class).setup());

        // The scan below fills the groups before PictureCleanActivity is built, so its tabs have
        // files to load.
        File photo = file("DCIM/Camera/IMG_1.jpg", 3000, 1);
        File thumb = file("DCIM/.thumbnails/t1.jpg", 500, 1);
        File album = file("Pictures/s1.png", 6000, 1);
        JunkFileManager.getInstance().scanPictures().blockingLast();

        ActivityController<PictureCleanActivity> controller = Robolectric.buildActivity(PictureCleanActivity.class).setup();
        PictureCleanActivity clean = controller.get();
        TextView photoTabSize = clean.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textview_cate_size);
        TextView albumTabSize = clean.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.textview_cate_size);
        // Tab 0 holds the photo and its thumbnail, 3000 + 500 = 3500 bytes; tab 1 holds the album
        // picture alone. The expected text is upper-cased to match the tab label.
        assertEquals(Formatter.formatShortFileSize(clean, 3500).toUpperCase(), photoTabSize.getText().toString());
        assertEquals(Formatter.formatShortFileSize(clean, 6000).toUpperCase(), albumTabSize.getText().toString());
        BaseCleanFragment[] tabs = new BaseCleanFragment[2];
        // The fragment manager's list order is not relied on: each clean fragment is placed by its
        // ageFilter, which here is 0 for the photo tab and 1 for the album tab.
        for (Fragment fragment : clean.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseCleanFragment) {
                tabs[((BaseCleanFragment) fragment).ageFilter] = (BaseCleanFragment) fragment;
            }
        }
        BaseCleanFragment page = tabs[0];
        // Items load in the background, so the test waits for both lists and for the photo list's
        // second cell to be laid out, since that cell may be the one clicked.
        waitFor(() -> page.items.size() == 2 && tabs[1].items.size() == 1
                && page.fileList.findViewHolderForAdapterPosition(1) != null);
        assertEquals("s1.png", tabs[1].items.get(0).getName());

        // The photo and its thumbnail can come in either order, so the photo's index is found by
        // its name.
        int index = page.items.get(0).getName().equals(photo.getName()) ? 0 : 1;
        CleanUpUiModel chosen = page.items.get(index);
        assertEquals(photo.getAbsolutePath(), chosen.getPath());
        View cell = page.fileList.findViewHolderForAdapterPosition(index).itemView;
        cell.performClick();
        // Robolectric only records the started intent; the preview activity is then built from it
        // to check that it shows the image.
        Intent preview = shadowOf(clean).getNextStartedActivity();
        assertEquals(ViewPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ViewPreviewActivity shown = Robolectric.buildActivity(ViewPreviewActivity.class, preview).setup().get();
        assertEquals(View.VISIBLE, shown.image.getVisibility());

        // The confirm dialog appears only after the main looper runs; its positive button starts
        // the deletion, and the list shrinking to one item marks its end.
        cell.findViewById(R.id.clean_up_check).performClick();
        page.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.perm_dialog_positive).performClick();
        waitFor(() -> page.items.size() == 1);

        // Only the checked photo is removed from disk; the thumbnail in the same tab and the album
        // picture stay, and the photo tab's size falls from 3500 to 500 bytes.
        assertFalse(photo.exists());
        assertTrue(thumb.exists() && album.exists());
        assertEquals("t1.jpg", page.items.get(0).getName());
        assertEquals(Formatter.formatShortFileSize(clean, 500).toUpperCase(), photoTabSize.getText().toString());
        // select-all turns the buttons on, and off again
        page.selectAll.performClick();
        assertTrue(page.deleteButton.isEnabled() && page.saveTo.isEnabled());
        page.selectAll.performClick();
        assertFalse(page.deleteButton.isEnabled() || page.saveTo.isEnabled());
        // The activity is taken through the rest of its lifecycle so it is torn down before the
        // next test.
        controller.pause().stop().destroy();
    }
}
