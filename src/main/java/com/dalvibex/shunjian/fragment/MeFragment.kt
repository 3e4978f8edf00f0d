/*
 * Shows the stored junk-size total, a count of days since the app was installed and a native ad,
 * and lets the user turn on usage-access and notification permissions through three switches.
 * initData runs first: it registers the fragment with EventBus, sets each switch to the current
 * permission state, attaches the switch listeners, and fills the size and day views. Turning a
 * switch on starts a PermissionManager request, and its result calls syncSwitchStates again so the
 * switch shows the real grant state. A CleanEvent of type 1011, or the fragment becoming visible,
 * refreshes the same views.
 */
package com.dalvibex.shunjian.fragment

import android.os.Build
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.OnClick

import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.activity.FeedbackActivity
import com.dalvibex.shunjian.activity.SettingActivity
import com.dalvibex.shunjian.activity.permission.CustomizePermissionActivity
import com.dalvibex.shunjian.activity.permission.ProblemActivity
import com.dalvibex.shunjian.base.BaseDialog
import com.dalvibex.shunjian.base.BaseFragment
import com.dalvibex.shunjian.bi.track.page.PageClickType
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils
import com.dalvibex.shunjian.dialog.PerEnsureDialog

import lib.permission.core.PermissionManager
import lib.permission.core.callback.PermissionCondition
import lib.permission.core.style.PermissionStyle
import lib.permission.core.util.NotificationUtils
import lib.ads.core.AdSize
import lib.ads.core.NativeAdLoader
import lib.clean.core.StringDecoder
import support.dialog.request.status.DeviceStatus
import core.clean.app.util.AppSettings
import app.clean.core.util.SpUtils
import core.clean.app.util.event.CleanEvent
import app.clean.core.util.rubbish.SizeFormatter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseFragment() {


    /**
     * Registering here is paired with unregistering in onDestroy. The switches are set before
     * their listeners are attached, so that first sync starts no permission request.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        // 根据用户权限授予状态设置 Switch 初始状态
        syncSwitchStates()
        bindSwitchListeners()
        //初始化显示垃圾数据的控件
        val allJunkSize =
            SpUtils.get(requireActivity(), StringDecoder.decode(""), 0L) as Long
        // The formatted size is split into two parts: the first goes to mJunkSize and the second
        // to mJunkUnit. This relies on the split giving at least two pieces.
        val value = SizeFormatter.format(allJunkSize).split(StringDecoder.decode("")).toTypedArray()
        mJunkSize!!.text = value[0]
        mJunkUnit!!.text = value[1]
        refreshTimeAndAds()
    }

    private fun bindSwitchListeners() {
        // Each listener acts only when its switch is turned on, and turning a switch off only
        // sends the click event. When a request is denied, syncSwitchStates sets the switch back
        // to false, which fires the listener again with isChecked false, so only the tracking call
        // runs then.
        autoAccelerateSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            PageTrackUtils.trackElement(
                requireActivity(),
                PageClickType.APP_CLICK.eventName,
                StringDecoder.decode("")
            )
            if (isChecked) {
                requestAutoAccelerateAccess()
            }
        }
        switchAutoNotify!!.setOnCheckedChangeListener { _, isChecked ->
            PageTrackUtils.trackElement(
                requireActivity(),
                PageClickType.APP_CLICK.eventName,
                StringDecoder.decode("")
            )
            if (isChecked) {
                requestAutoNotifyPermission()
            }
        }
        switchNotify!!.setOnCheckedChangeListener { _, isChecked ->
            PageTrackUtils.trackElement(
                requireActivity(),
                PageClickType.APP_CLICK.eventName,
                StringDecoder.decode("")
            )
            if (isChecked) {
                requestNotifyPermission()
            }
        }
    }

    /**
     * Sends a click event, then opens FeedbackActivity.
     */
    @OnClick
    fun feedClick() {
        PageTrackUtils.trackElement(
            requireActivity(),
            PageClickType.APP_CLICK.eventName,
            StringDecoder.decode("")
        )
        startActivity(FeedbackActivity::class.java)
    }

    /**
     * The view fields are filled by ButterKnife binding and stay null until then. The !! uses
     * throughout this class assume binding is done.
     */
    @BindView(R.id.ads_layout)
    @JvmField
    var mAdsLayout: RelativeLayout? = null

    @BindView(R.id.junk_size)
    @JvmField
    var mJunkSize: TextView? = null

    @BindView(R.id.auto_accelerate_switch)
    @JvmField
    var autoAccelerateSwitch: SwitchCompat? = null

    @BindView(R.id.switch_auto_notify)
    @JvmField
    var switchAutoNotify: SwitchCompat? = null

    @BindView(R.id.junk_unit)
    @JvmField
    var mJunkUnit: TextView? = null

    @BindView(R.id.time_one)
    @JvmField
    var mTimeOne: TextView? = null

    @BindView(R.id.time_ten)
    @JvmField
    var mTimeTen: TextView? = null

    @BindView(R.id.time_thousand)
    @JvmField
    var mTimeThousand: TextView? = null

    @BindView(R.id.switch_notify)
    @JvmField
    var switchNotify: SwitchCompat? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Reads each permission straight from the system each time, so any switch the user toggled
     * goes back to the actual grant state.
     */
    private fun syncSwitchStates() {
        autoAccelerateSwitch!!.isChecked = DeviceStatus.isUsageAccessGranted(requireContext())

        val notifyEnabled = NotificationUtils.isNotificationEnabled(requireActivity())
        switchNotify!!.isChecked = notifyEnabled

        // Below API 23 the notification-listener switch is always shown as on.
        val autoNotifyEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationUtils.isNotificationListenerEnabled(activity)
        } else {
            true
        }
        switchAutoNotify!!.isChecked = autoNotifyEnabled
    }

    private fun refreshTimeAndAds() {
        // The ad setting defaults to false. When it is off, no ad is loaded, the install-day count
        // is skipped and the three digit views get fixed text.
        val adSwitch = AppSettings.get().getBoolean(StringDecoder.decode(""), false)
        if (adSwitch) {
            loadNativeAd()
            updateInstallDays()
        } else {
            mTimeOne!!.text = StringDecoder.decode("")
            mTimeTen!!.text = StringDecoder.decode("")
            mTimeThousand!!.text = StringDecoder.decode("")
        }
    }

    /**
     * Uses request code 7, and both results re-sync the switches. This dialog can't be cancelled
     * or closed by an outside touch.
     */
    private fun requestNotifyPermission() {
        val pm = PermissionManager.with(requireActivity())
        pm.setStyle(PermissionStyle.DIALOG)
        pm.setMessage(StringDecoder.decode(""))
        pm.setCancelable(false)
        pm.setCanceledOnTouchOutside(false)
        pm.setTargetActivity(CustomizePermissionActivity::class.java)
        pm.setRequestCode(7)
        pm.onGranted {
            syncSwitchStates()
        }
        pm.onDenied {
            syncSwitchStates()
        }
        pm.start()
    }

    /**
     * Same flow as requestNotifyPermission, but with request code 6.
     */
    private fun requestAutoNotifyPermission() {
        val pm = PermissionManager.with(requireActivity())
        pm.setStyle(PermissionStyle.DIALOG)
        pm.setMessage(StringDecoder.decode(""))
        pm.setCanceledOnTouchOutside(false)
        pm.setCancelable(false)
        pm.setTargetActivity(CustomizePermissionActivity::class.java)
        pm.setRequestCode(6)
        pm.onGranted {
            syncSwitchStates()
        }
        pm.onDenied {
            syncSwitchStates()
        }
        pm.start()
    }

    /**
     * Unlike the two notification requests, this one sets no target activity or request code. A
     * denial opens PerEnsureDialog, and the switches are re-synced only when that dialog is
     * confirmed.
     */
    private fun requestAutoAccelerateAccess() {
        val pm = PermissionManager.with(requireActivity())
        pm.setStyle(PermissionStyle.DIALOG)
        pm.setMessage(StringDecoder.decode(""))
        pm.setCanceledOnTouchOutside(false)
        pm.setCancelable(false)
        pm.onGranted {
            syncSwitchStates()
        }
        pm.onDenied {
            // 显示确保弹窗
            val dialog: BaseDialog = PerEnsureDialog(object : PerEnsureDialog.ConfirmListener {
                override fun onConfirm() {
                    syncSwitchStates()
                }
            })
            dialog.show(parentFragmentManager, PerEnsureDialog::class.java.simpleName)
        }
        // The rationale check reports whether usage access is already granted.
        pm.setShowRationale(object : PermissionCondition {
            override fun check(): Boolean {
                return DeviceStatus.isUsageAccessGranted(requireContext()) == true
            }
        })
        pm.start();
    }

    /**
     * 计算到今天 安装了多少天
     */
    private fun updateInstallDays() {
        try {
            val packageInfo = requireContext().applicationContext.packageManager.getPackageInfo(
                requireContext().packageName, 0
            )
            val firstInstallTime = packageInfo.firstInstallTime
            // Integer division gives whole days, rounded down, and a result of 0 is shown as 1.
            // For example, 25 days gives ones 5, tens 2, and 0 in the third view. 345 gives 5, 4,
            // 3. 1234 gives 4, 3 and 12, because the third view takes sum / 100 without a modulo.
            val days =
                (System.currentTimeMillis() - firstInstallTime) / 1000 / 60 / 60 / 24
            val mins = 10
            var sum = days
            if (sum == 0L) sum = 1
            // The two conditions are exclusive. Under 10 days, only the ones view shows a number.
            if (sum < mins) {
                mTimeOne!!.text = sum.toString()
                mTimeTen!!.text = StringDecoder.decode("")
                mTimeThousand!!.text = StringDecoder.decode("")
            }
            if (sum >= mins) {
                mTimeOne!!.text = (sum % 10).toString()
                mTimeTen!!.text = (sum / 10 % 10).toString()
                mTimeThousand!!.text = (sum / 100).toString()
            }
        } catch (e: Exception) {
        }
    }

    private fun loadNativeAd() {
        val adLoader = NativeAdLoader()
        // Loads a native ad of fixed size into mAdsLayout.
        adLoader.load(activity, StringDecoder.decode(""), AdSize.NATIVE_375x126, mAdsLayout, null, StringDecoder.decode(""))
    }

    /**
     * Unregisters the subscription made in initData so EventBus stops delivering events to this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Runs on the main thread, so the text views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CleanEvent<*, *>) {
        // Type 1011 makes the fragment re-read the stored junk size and redraw it in the same way
        // as initData.
        if (event.type == 1011) {
            //初始化显示垃圾数据的控件
            val allJunkSize =
                SpUtils.get(activity, StringDecoder.decode(""), 0L) as Long
            val value = SizeFormatter.format(allJunkSize).split(StringDecoder.decode("")).toTypedArray()
            mJunkSize!!.text = value[0]
            mJunkUnit!!.text = value[1]
        }
    }

    /**
     * Sends a click event, then opens ProblemActivity to explain permission issues.
     */
    @OnClick
    fun permissionQuestion() {
        PageTrackUtils.trackElement(
            requireActivity(),
            PageClickType.APP_CLICK.eventName,
            StringDecoder.decode("")
        )
        ProblemActivity.start(activity)
    }


    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // The activity and mAdsLayout checks make sure the fragment is attached and its views are
        // bound. Errors from the refresh are printed, not thrown.
        if (visible && activity != null && mAdsLayout != null) {
            try {
                refreshTimeAndAds()
                syncSwitchStates()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a click event, then opens SettingActivity.
     */
    @OnClick
    fun settingClick() {
        PageTrackUtils.trackElement(
            requireActivity(),
            PageClickType.APP_CLICK.eventName,
            StringDecoder.decode("")
        )
        startActivity(SettingActivity::class.java)
    }
}
