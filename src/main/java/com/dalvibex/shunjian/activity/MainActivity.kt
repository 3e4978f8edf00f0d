/*
 * Hosts the app's home screen: a tab bar over a swipe-disabled pager whose pages are either three
 * (main, tool chest, me) or four (with news), plus the tool-launch routing, the first-run
 * permission prompt, the guide screens and exit handling. initData runs once and fixes the order:
 * EventBus registration, notification listener binding, page and tab setup, the tab listener, the
 * permission request, tool click routing and the launch timestamps. The three parallel icon and
 * title arrays are shared state indexed by tab position, so the page list and the arrays must
 * always have the same length. EventBus events from elsewhere switch tabs, show an ad or start the
 * guide flow.
 */
package com.dalvibex.shunjian.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.mid.ability.extrap.utils.IAccessibilityService
import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.activity.guide.GuideFirstActivity
import com.dalvibex.shunjian.activity.guide.GuideSecondActivity
import com.dalvibex.shunjian.activity.im.WXScanActivity
import com.dalvibex.shunjian.activity.security.SecurityActivity
import com.dalvibex.shunjian.adapter.MainPagerAdapter
import com.dalvibex.shunjian.base.BaseActivity
import com.dalvibex.shunjian.fragment.MainFragment
import com.dalvibex.shunjian.fragment.MeFragment
import com.dalvibex.shunjian.fragment.NewsFragment
import com.dalvibex.shunjian.fragment.ToolChestFragment
import com.dalvibex.shunjian.service.NotificationCleanListener
import com.dalvibex.shunjian.views.viewpager.NoAnimationViewPager
import com.squareup.component.common.core.publish.CoreAdSdk
import com.squareup.component.common.core.util.filterVideoPlatform

import modules.ads.core.AdListener
import modules.ads.core.AdManager
import lib.clean.core.StringDecoder
import modules.app.core.info.AppInfo
import app.cleaner.common.helper.view.ViewUtils
import core.clean.app.util.AppSettings
import modules.app.core.util.GuideUtils
import modules.app.core.util.PermissionUtils
import app.clean.core.util.SpUtils
import core.clean.app.util.event.CleanEvent
import modules.common.base.app.util.AppExitHelper
import modules.grant.core.PermissionGrant
import modules.permission.core.PermissionKit
import lib.kit.permission.callback.PermissionCallback
import support.dialog.request.status.DeviceStatus
import modules.permission.core.config.DialogStyle
import modules.permission.core.config.PermissionGroups
import common.sdk.base.app.toggle.Feature
import common.sdk.base.app.toggle.FeatureToggle
import modules.remote.config.core.tab.TabSwitchHelper
import modules.tools.entry.dispatch.ToolDispatcher
import modules.tools.entry.type.ToolType

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//首页MainActivity
class MainActivity : BaseActivity() {

    @BindView(R.id.tabLayout)
    @JvmField
    var mTabLayout: TabLayout? = null

    @BindView(R.id.viewPager)
    @JvmField
    var mViewPager: NoAnimationViewPager? = null

    @BindView(R.id.security_warning)
    @JvmField
    var securityWarning: LottieAnimationView? = null

    @BindView(R.id.security_no_warning)
    @JvmField
    var securityNoWarning: AppCompatImageView? = null

    /**
     * Holds one title per tab, indexed by tab position; set only by the setupPages methods, so
     * they must run before createTabView or the tab listener read it.
     */
    private lateinit var titleResIds: IntArray
    private lateinit var unselectedIconResIds: IntArray
    private lateinit var selectedIconResIds: IntArray
    /**
     * Created on first use, which only happens when a tab is selected while the stored flag read
     * in onTabSelected is true.
     */
    private val helper by lazy { TabSwitchHelper() }
    var pagerAdapter: MainPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Registering with EventBus first lets this activity receive CleanEvents posted by the
     * permission callbacks further down.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        setTitleSize(24.0F)
        // Enables the listener only when it is off, but rebinds it in every case so an enabled yet
        // disconnected listener gets reconnected.
        if (!PermissionUtils.isNotificationListenerEnabled(this)){
            PermissionUtils.enableNotificationListener(this, NotificationCleanListener::class.java)
        }
        PermissionUtils.rebindNotificationListener(this)
        initTabs()
        setupTabListener()
        checkPrivacyAndPermissions()
        setupToolClicks()
        saveLaunchTimestamps()
        ToolDispatcher.dispatchPending(this)
    }

    /**
     * The custom tab views are attached only after the adapter is set, because setupWithViewPager
     * rebuilds the tabs from the adapter and would drop views set earlier.
     */
    private fun initTabs() {
        if (FeatureToggle.isEnabled(Feature.NEWS)) {
            setupPagesWithNews()
        } else {
            setupPagesNoNews()
        }
        val newsLastTimestamp =
            SpUtils.get(this, StringDecoder.decode(""), 0L) as Long
        // Example: if the stored time is 10 minutes old, the difference is under 30 minutes, so
        // newsSeenRecently is true and no dot shows; with no stored value (0L) the difference is
        // huge and the dot shows.
        val newsSeenRecently = System.currentTimeMillis() - newsLastTimestamp < TimeUnit.MINUTES.toMillis(30)
        val count = mTabLayout!!.tabCount
        for (i in 0 until count) {
            val tab = mTabLayout!!.getTabAt(i)!!
            // Tab 0 starts selected, and only the tab at index 2 can carry the dot.
            tab.customView = createTabView(i, i == 0, i == 2 && !newsSeenRecently)
        }
        mViewPager!!.offscreenPageLimit = -1
    }

    /**
     * Selection swaps the tab to its selected icon and title color, and unselection swaps them
     * back, using the same position index into the parallel arrays.
     */
    private fun setupTabListener() {
        mTabLayout!!.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabIndex = tab.position
                // The status bar is recolored only for tabs other than 0; returning to tab 0
                // leaves whatever color was set last.
                if (tabIndex != 0) {
                    setStatusBarColor(ContextCompat.getColor(this@MainActivity, R.color.colorAccent))
                }
                setTitleText(if (tabIndex == 0) resources.getString(R.string.app_name) else getString(titleResIds[tabIndex]))
                if (AppSettings.get().getBoolean(StringDecoder.decode(""), false)) {
                    helper.onTabSwitched(this@MainActivity, tabIndex, StringDecoder.decode(""))
                }
                val selectedIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_tab_icon)
                selectedIcon!!.setImageResource(selectedIconResIds[tabIndex])
                val selectedText = tab.customView!!.findViewById<TextView>(R.id.tv_tab_title)
                selectedText!!.setTextColor(resources.getColor(R.color.colorTabTitleSelected))
                // Opening the tab at index 2 hides its dot and stores the current time, which is
                // the timestamp initTabs compares against the 30-minute window on the next launch.
                if (tabIndex == 2) {
                    val dotView = tab.customView!!.findViewById<View>(R.id.iv_dot)
                    dotView.visibility = View.GONE
                    SpUtils.put(this@MainActivity, StringDecoder.decode(""), System.currentTimeMillis())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabIndex = tab.position
                val unselectedIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_tab_icon)
                unselectedIcon!!.setImageResource(unselectedIconResIds[tabIndex])
                val view = tab.customView!!.findViewById<TextView>(R.id.tv_tab_title)
                view!!.setTextColor(resources.getColor(R.color.colorTabTitleUnSelected))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupPagesNoNews() {
        titleResIds = intArrayOf(R.string.tab_main, R.string.tab_game, R.string.tab_me)
        unselectedIconResIds = intArrayOf(R.drawable.ic_tab_zes, R.drawable.ic_tab_sfs, R.drawable.ic_tab_wode)
        selectedIconResIds = intArrayOf(R.drawable.ic_tab_zes_xuanzhong, R.drawable.ic_tab_sfs_xuanzhong, R.drawable.ic_tab_wode_xuanzhong)
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MainFragment())
        fragmentList.add(ToolChestFragment())
        fragmentList.add(MeFragment())
        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragmentList)
        mViewPager!!.adapter = pagerAdapter
        mTabLayout!!.setupWithViewPager(mViewPager)
    }

    /**
     * All three arrays are first filled with four entries; if the fallback branch is taken,
     * setupPagesNoNews overwrites them with three, keeping them aligned with the three pages.
     */
    private fun setupPagesWithNews() {
        titleResIds = intArrayOf(R.string.tab_main, R.string.tab_game, R.string.tab_news, R.string.tab_me)
        unselectedIconResIds = intArrayOf(R.drawable.ic_tab_zes, R.drawable.ic_tab_sfs, R.drawable.ic_tab_news, R.drawable.ic_tab_wode)
        selectedIconResIds = intArrayOf(R.drawable.ic_tab_zes_xuanzhong, R.drawable.ic_tab_sfs_xuanzhong, R.drawable.ic_tab_news_xuanzhong, R.drawable.ic_tab_wode_xuanzhong)
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MainFragment())
        fragmentList.add(ToolChestFragment())
        // The news page is added only when the two decoded strings differ; otherwise the
        // three-page layout is built instead and this method returns before attaching its own
        // adapter.
        if (StringDecoder.decode("") != AppInfo.getMetaData(this, StringDecoder.decode(""))) {
            fragmentList.add(NewsFragment())
        } else {
            setupPagesNoNews()
            return
        }
        fragmentList.add(MeFragment())
        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragmentList)
        mViewPager!!.adapter = pagerAdapter
        mTabLayout!!.setupWithViewPager(mViewPager)
    }

    private fun setupToolClicks() {
        // Maps each tool type to its screen; a null or unlisted type falls into the empty else
        // branch and does nothing.
        ToolDispatcher.setOnToolClickListener(this) { type: ToolType? ->
            when (type) {
                ToolType.GARBAGE_CLEAN -> RubbishActivity.start(this@MainActivity)
                ToolType.NOTIFICATION_CLEANING -> NotificationActivity.launch(this@MainActivity)
                ToolType.MEMORY_ACCELERATION -> MemoryCleanActivity.launch(this@MainActivity)
                ToolType.CPU_COOLING -> CPUCoolActivity.start(this@MainActivity)
                ToolType.WECHAT_CLEAN -> WXScanActivity.startScan(this@MainActivity)
                ToolType.VIDEO_CLEAN -> {
                    // Only the results 1, 2 and 3 open a screen; any other value leaves the tap
                    // without effect.
                    when (filterVideoPlatform(this@MainActivity)) {
                        1 -> TikTokActivity.launch(this@MainActivity)
                        2 -> WaterMelonVideoActivity.start(this@MainActivity)
                        3 -> KSActivity.launch(this@MainActivity)
                    }
                }
                ToolType.VIRUS_KILL -> VirusScanningActivity.start(this@MainActivity)
                ToolType.WIFI_ACCELERATION -> WifiSpeedScannerActivity.start(this@MainActivity)
                ToolType.POWER_SAVING -> BatteryOptimizationActivity.start(this@MainActivity)
                ToolType.APPLICATION_ACCELERATION -> {
                    val intent = Intent(this@MainActivity, GameBoosterActivity::class.java)
                    // Sets the new-task flag on the intent that opens the game booster.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                else -> {}
            }
        }
    }

    private fun checkPrivacyAndPermissions() {
        // The two ad preloads happen before the permission dialog, and only when the stored flag
        // is true.
        if (AppSettings.get().getBoolean(StringDecoder.decode(""), false)) {
            AdManager.preload(this, StringDecoder.decode(""))
            AdManager.preload(this, StringDecoder.decode(""))
        }
        val privacyPolicyOn = FeatureToggle.isEnabled(Feature.PRIVACY_POLICY)
        PermissionKit.with(this)
            .run {
                // When the privacy policy feature is off, the dialog style is NONE.
                setDialogStyle(if (privacyPolicyOn) DialogStyle.MAIN_DIALOG else DialogStyle.NONE)
                setPermissionActivity(StormPermissionActivity::class.java)
                // Five permissions are requested; cancellation is disabled and the request is not
                // forced.
                setPermissions(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""))
                setCancelable(false)
                setForceRequest(false)
                onDenied(object: PermissionCallback {
                    // Whether the permissions are denied or granted, the flow ends in
                    // launchGuideIfNeeded; only the denial path also updates the ad SDK's
                    // privacy-consent state.
                    override fun onResult(denied: List<String>) {
                        CoreAdSdk.updateAgreePrivacyState()
                        EventBus.getDefault().post(CleanEvent(1015, Pair(1, 1)))
                        launchGuideIfNeeded()
                    }
                })
                onGranted(object: PermissionCallback {
                    override fun onResult(granted: List<String>) {
                        // Event 1015 is posted here only if both named permissions are actually
                        // held.
                        if (PermissionGrant.hasPermissions(this@MainActivity, StringDecoder.decode(""), StringDecoder.decode(""))) {
                            EventBus.getDefault().post(CleanEvent(1015, Pair(1, 1)))
                        }
                        launchGuideIfNeeded()
                    }
                })
                request()
            }
    }

    override fun onBackPressed() {
        // When the flag is set, exit waits for the exit ad; since both onClose and onError exit, a
        // failed ad never blocks leaving the app.
        if (AppSettings.get().getBoolean(StringDecoder.decode(""), false)) {
            showExitConfirm()
        } else {
            AppExitHelper.exit(this)
        }
    }

    private fun showExitConfirm() {
        AdManager.showExit(this, StringDecoder.decode(""), object: AdListener {
            override fun onClose() {
                AppExitHelper.exit(this@MainActivity)
            }

            override fun onError(cancel: String) {
                AppExitHelper.exit(this@MainActivity)
            }
        }, StringDecoder.decode(""))
    }

    @OnClick
    fun onClick(view: View?) {
        SecurityActivity.start(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 按返回键时若不在第一个tab，先切回第一个tab
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from any tab other than the first just returns to tab 0; super is not called,
            // so this press does not go on to reach onBackPressed.
            if (mViewPager!!.currentItem != 0) {
                mViewPager!!.currentItem = 0
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Unregistering stops EventBus from keeping a reference to the destroyed activity and
        // delivering events to it.
        EventBus.getDefault().unregister(this)
        AdManager.destroy()
        super.onDestroy()
    }

    /**
     * 从其它地方切换tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CleanEvent<*, *>) {
        // Type 110021 moves the pager to the page whose fragment is a ToolChestFragment, scanning
        // pages by index.
        if (event.type == 110021) {
            if (mViewPager != null && pagerAdapter != null) {
                val pagerSize: Int = pagerAdapter!!.count
                for (i in 0 until pagerSize - 1) {
                    val fragment: Fragment = pagerAdapter!!.getItem(i)
                    if (fragment is ToolChestFragment) {
                        mViewPager!!.currentItem = i
                    }
                }
            }
        }
        // Type 1050 shows an ad first and starts the guide once it closes or fails; type 1051
        // starts the guide at once.
        if (event.type == 1050) {
            AdManager.show(
                    this, StringDecoder.decode(""), object : AdListener {
                override fun onClose() {
                    launchGuideIfNeeded()
                }

                override fun onError(cancel: String) {
                    launchGuideIfNeeded()
                }
            })
        }
        if (event.type == 1051) {
            launchGuideIfNeeded()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return opens a follow-up screen: request code 3100 opens the rubbish
        // cleaner, 3101 the Wi-Fi speed scanner, and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3100 -> RubbishActivity.start(this)
                3101 -> WifiSpeedScannerActivity.start(this)
            }
        }
    }

    private fun saveLaunchTimestamps() {
        // 首次启动或当天首次启动时记录时间戳
        val installTimestamp = SpUtils.get(this, StringDecoder.decode(""), 0L) as Long
        // Runs when the first stored timestamp is missing (0L) or the second one is from a day
        // other than today; all four values are then set to the current time.
        if (installTimestamp == 0L || !DateUtils.isToday(SpUtils.get(this, StringDecoder.decode(""), 0L) as Long)) {
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis())
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis())
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis())
            SpUtils.put(this, StringDecoder.decode(""), System.currentTimeMillis())
        }
    }

    /**
     * Shows the animated warning while any check fails; once all pass it stops the animation and
     * shows the static icon instead.
     */
    private fun updateSecurityIcon() {
        if (!isSecurityCheckPassed) {
            ViewUtils.setVisibility(securityWarning, View.VISIBLE)
            ViewUtils.setVisibility(securityNoWarning, View.GONE)
        } else {
            ViewUtils.setVisibility(securityWarning, View.GONE)
            securityWarning!!.cancelAnimation()
            ViewUtils.setVisibility(securityNoWarning, View.VISIBLE)
            securityNoWarning!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ss_tz))
        }
    }

    // 所有检查项均通过时返回true
    private val isSecurityCheckPassed: Boolean
        get() {
            val isAccessOn: Boolean = DeviceStatus.isServiceEnabled(
                    this,
                    IAccessibilityService::class.java)
            val isFloatOn: Boolean =
                    PermissionGrant.hasPermissions(this, *PermissionGroups.REQUIRED)
            val isAutoStartOn = DeviceStatus.isAutoStartGranted(this)
            val isPopupOn = DeviceStatus.isBackgroundPopupGranted(this)
            // Overlay permission is checked only on API 23 and above; on older versions it counts
            // as granted.
            val isOverlayOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DeviceStatus.isOverlayAllowed(this)
            } else {
                true
            }
            val ftStatus = DeviceStatus.checkFtStatus(this)
            return if (!AppInfo.isFtChannel()) {
                isAccessOn && isFloatOn && isOverlayOn && isAutoStartOn && isPopupOn && ftStatus
            } else {
                isAccessOn && isFloatOn && isOverlayOn && isAutoStartOn && isPopupOn && ftStatus
            }
        }

    /**
     * Rechecking in onStart refreshes the icon whenever the activity becomes visible again, for
     * example after the user returns from a settings screen.
     */
    override fun onStart() {
        super.onStart()
        updateSecurityIcon()
    }

    /**
     * Starts at most one guide per call: the second guide opens only once the first is marked
     * done.
     */
    private fun launchGuideIfNeeded() {
        if (!GuideUtils.isFirstGuideDone(this)) {
            GuideFirstActivity.start(this)
        } else if (!GuideUtils.isSecondGuideDone(this)) {
            GuideSecondActivity.start(this)
        }
    }

    /**
     * Inflates without a parent because TabLayout attaches the view itself; position must be a
     * valid index into all three resource arrays.
     */
    fun createTabView(position: Int, isSelected: Boolean, hasMessage: Boolean): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null)
        val iconView = tabView.findViewById<ImageView>(R.id.iv_tab_icon)
        val titleView = tabView.findViewById<TextView>(R.id.tv_tab_title)
        val dotView = tabView.findViewById<ImageView>(R.id.iv_dot)
        val resId = if (isSelected) selectedIconResIds[position] else unselectedIconResIds[position]
        iconView.setImageResource(resId)
        titleView.text = getString(titleResIds[position])
        titleView.setTextColor(resources.getColor(if (isSelected) R.color.colorPrimary else R.color.colorTabTitleNormal))
        dotView.visibility = if (hasMessage) View.VISIBLE else View.GONE
        return tabView
    }

    override fun setStatusBarColor(color: Int) {
        super.setStatusBarColor(color)
    }
}
