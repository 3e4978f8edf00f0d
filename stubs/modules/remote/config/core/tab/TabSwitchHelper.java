// Stand-in for the ad SDK's tab-switch ad: shows no ad.
package modules.remote.config.core.tab;

import android.app.Activity;

public class TabSwitchHelper {

    public void onTabSwitched(Activity activity, int tabIndex, String placement) {
    }
}
