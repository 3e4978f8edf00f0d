/*
 * Checks the first-launch path and the home screen's tabs. The splash screen shows a privacy
 * dialog: its positive button leads to the home screen, and its negative button just finishes the
 * splash. startFresh builds the splash and drains the main looper so the dialog is up; press
 * clicks a button on the latest dialog and drains again. One test changes the app's package
 * meta-data and a system property before the home screen is built, and clears the property
 * afterwards.
 */
package com.dalvibex.shunjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dalvibex.shunjian.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity startFresh() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void press(int buttonId) {
        // Takes the most recently shown dialog, so it must run after the splash has put up its
        // privacy dialog. The assert fails if that dialog is no longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the privacy dialog shows", dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingOpensTheHomeScreenWhoseToolsAndMeTabsShow() {
        SplashActivity splash = startFresh();
        press(R.id.perm_dialog_positive);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash started, so it sees whatever extras the splash
        // passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Tabs 1 and 2 are selected in turn, each followed by a drain so the page switch completes
        // before isShown is checked.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the tools grid shows", main.findViewById(R.id.tool_list).isShown());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the Me page shows", main.findViewById(R.id.ll_setting).isShown());
    }

    @Test
    public void newsOnButLeftOutByTheMetaDataKeepsTheMeTabNamedMe() {
        // the meta-data that the code compares (a removed name and value: "") leaves the news page out
        Bundle metaData = new Bundle();
        metaData.putString("", "");
        // The meta-data is placed on the package info the shadow package manager stores and
        // returns, and it has to be there before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = metaData;
        // Turns the news feature on. The finally block clears the property so later tests in the
        // same JVM see it unset.
        System.setProperty("feature.NEWS", "on");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            assertEquals(3, tabs.getTabCount());
            TextView title = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_title);
            // With the news page left out, tab 2 keeps its custom view titled with the Me string.
            assertEquals(main.getString(R.string.tab_me), title.getText().toString());
        } finally {
            System.clearProperty("feature.NEWS");
        }
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = startFresh();
        press(R.id.perm_dialog_negative);

        assertTrue(splash.isFinishing());
        // Declining starts no activity at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
