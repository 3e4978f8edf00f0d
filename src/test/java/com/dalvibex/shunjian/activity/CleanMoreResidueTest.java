/*
 * Checks the residue-clean screen and the clean-more checklist under Robolectric. The first test
 * lays out files under Android/data and Android/obb with JobTestSupport.file and installs one
 * package. It expects only the folders of packages that are not installed to be listed, with their
 * sizes summed and their ticks tied to the select-all box. The second test reads the checklist
 * score from the title, marks features done through FeatureState and resumes the activity so the
 * score is recomputed. rowOf finds rows by type rather than position.
 */
package com.dalvibex.shunjian.activity;

import static com.dalvibex.shunjian.activity.JobTestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel;
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel.SecurityEntryItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.time.Duration;

import app.common.core.adapter.SecurityEntryAdapter;
import kits.clean.app.util.FeatureState;

/** Residue clean and the clean-more checklist. */
@RunWith(RobolectricTestRunner.class)
public class CleanMoreResidueTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void residueOfAppsNotInstalledIsListedAndTheTickedOnesCounted() throws IOException {
        // com.gone.app totals 2048 + 1024 = 3072 bytes across its files and cache folders.
        file("Android/data/com.gone.app/files/a.bin", 2048);
        file("Android/data/com.gone.app/cache/b", 1024);
        file("Android/obb/com.old.game/main.obb", 512);
        // The folder of the installed com.kept.app and the loose stray.txt file are expected not
        // to appear as rows.
        file("Android/data/com.kept.app/files/k", 100);
        file("Android/data/stray.txt", 100);
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.kept.app";
        shadowOf(context.getPackageManager()).installPackage(kept);
        ShadowSettings.setCanDrawOverlays(true);

        ResidueCleanActivity activity = Robolectric.buildActivity(ResidueCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_residue);
        // Two rows: the uninstalled app under data and the old game under obb.
        assertEquals(2, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_residue_title);
        TextView size = list.getChildAt(0).findViewById(R.id.tv_residue_content);
        assertEquals("com.gone.app", title.getText().toString());
        // 3072 / 1024 = 3.0, shown as "3.0 KB".
        assertEquals("3.0 KB", size.getText().toString());
        assertEquals("com.old.game",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_residue_title)).getText().toString());

        // unticking one row while "select all" is on unticks "select all"; ticking it again ticks all
        CheckBox all = activity.findViewById(R.id.cb_select_all);
        assertTrue(all.isChecked());
        // Unticking the first row clears select-all and leaves one row ticked.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(all.isChecked());
        assertEquals(1, activity.countChecked());
        // Select-all ticks both rows again.
        all.performClick();
        assertEquals(2, activity.countChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Unticking the second row leaves only the first ticked when the clean runs.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_clean).performClick();
        // The clean keeps the single ticked row, then opens CompleteActivity and finishes.
        assertEquals(1, activity.countChecked());
        assertEquals(CompleteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Looks a row up by its type, so the tests do not depend on row order; an absent type fails
     * with the type in the message.
     */
    private static int rowOf(SecurityEntryAdapter adapter, SecurityEntryItemType type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getSecurityEntryItemType() == type) {
                return i;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void cleanMoreScoreRisesWhenAFeatureOfItsListIsDone() {
        ActivityController<CleanMoreActivity> controller = Robolectric.buildActivity(CleanMoreActivity.class).setup();
        CleanMoreActivity activity = controller.get();
        SecurityEntryAdapter adapter = activity.getAdapter();
        // The checklist holds 11 rows.
        assertEquals(11, adapter.getItemCount());
        // done from the start: WeChat, junk, Xigua and QQ entries, and the memory boost while memory is not short
        assertEquals("50", activity.getTxtTitle().getText().toString());
        assertTrue(adapter.getItem(rowOf(adapter, SecurityEntryItemType.NOTIFI_CLEAN)).getNeedTodo());

        // Two more features marked done raise the score from 50 to 70, so each adds 10 here.
        FeatureState.markDone(context, FeatureState.KEY_NOTIFICATION_CLEAN_TIME);
        FeatureState.markDone(context, FeatureState.KEY_VIDEO_CLEAN_TIME);
        // Pause and resume make the activity recompute the score and the rows' to-do flags.
        controller.pause().resume();
        assertEquals("70", activity.getTxtTitle().getText().toString());
        SecurityEntryItemUiModel notification = adapter.getItem(rowOf(adapter, SecurityEntryItemType.NOTIFI_CLEAN));
        assertFalse(notification.getNeedTodo());

        // a row opens its feature; the score stops at 100
        activity.onItemClick(rowOf(adapter, SecurityEntryItemType.CPU_COOL));
        assertEquals(CPUCoolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Together with the Wi-Fi mark, these clicks bring the shown score to 100.
        activity.onItemClick(rowOf(adapter, SecurityEntryItemType.VIRUS_SCANNER));
        activity.onItemClick(rowOf(adapter, SecurityEntryItemType.PIC_CLEAN));
        FeatureState.markDone(context, FeatureState.KEY_WIFI_SPEED_TIME);
        controller.pause().resume();
        assertEquals("100", activity.getTxtTitle().getText().toString());
    }
}
