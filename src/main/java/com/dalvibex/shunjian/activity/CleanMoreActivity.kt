/*
 * Shows cleaning and security entries, scores how many need nothing done, and sends a tapped entry
 * to its own screen. Each onResume rebuilds the list from the view model's data source and then
 * recomputes the score in the title text, so coming back from a launched screen refreshes both. A
 * tap looks up the entry's type, logs a click event whose tag depends on whether the entry still
 * needs doing, and starts the matching activity. A few types first clear view-model flags or write
 * stored preferences.
 */
package com.dalvibex.shunjian.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.activity.im.QQScanActivity
import com.dalvibex.shunjian.activity.im.WXScanActivity
import com.dalvibex.shunjian.base.BaseActivity
import com.dalvibex.shunjian.bi.track.page.PageClickType
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel
import com.dalvibex.shunjian.model.viewmodel.CleanMoreViewModel

import lib.clean.core.StringDecoder
import app.common.core.adapter.SecurityEntryAdapter
import app.clean.core.util.SpUtils
import app.common.core.util.storage.prefs.PrefUtils

/**
 * Lists the cleaning and security entries and shows how many of them are done.
 */
class CleanMoreActivity : BaseActivity(), SecurityEntryAdapter.OnItemClickListener {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.txt_title)
    lateinit var txtTitle: TextView

    @JvmField var progress = 0


    /**
     * Created on first access without locking (LazyThreadSafetyMode.NONE), which is only sound
     * while it is used from a single thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { CleanMoreViewModel() }
    /**
     * The same adapter instance is attached in initView and refilled in onResume, so getItems and
     * getItem read whatever list was set last.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { SecurityEntryAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.act_clean_more_common
    }

    override fun initView() {
        setStatusBarColor(
            ContextCompat.getColor(
                this,
                R.color.color_f0f0f0
            )
        )
        initTitleBar()
        setTitleText(StringDecoder.decode(""))

        // The adapter is attached here, before onResume fills it, so setData updates a list the
        // RecyclerView is already showing.
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    override fun onBackPressed() {
        // The back event is logged before super.onBackPressed so it is recorded before the
        // activity finishes.
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.eventName, StringDecoder.decode(""))
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // setData must run before updateProgress, which counts the adapter's current items;
        // rebuilding on every resume picks up changes made by the screens opened from here.
        adapter.setData(viewModel.setupDataSource(this))
        updateProgress()
    }

    /**
     * Adds ten points for every entry that needs nothing done, up to 100.
     */
    @SuppressLint("")
    fun updateProgress() {
        // Reset first because the loop only adds; without the reset, each resume would add onto
        // the previous score. Example: 3 entries with needTodo false give 30, while 12 such
        // entries stop at 100, because after the tenth the check progress <= 90 fails.
        progress = 0
        for (item in adapter.getItems()) {
            if (!item.needTodo) {
                if (progress <= 90) {
                    progress += 10
                }
            }
        }
        // Shown as bare digits, for example "70".
        txtTitle.text = progress.toString()
    }

    override fun onItemClick(position: Int) {
        // getItem reads the adapter's current list, so the position must come from that same list.
        val securityEntryItemUiModel = adapter.getItem(position)
        // Each branch logs the click through trackElementClick before starting its screen, passing
        // its own pair of tags.
        when (securityEntryItemUiModel.securityEntryItemType) {
            SecurityEntryItemUiModel.SecurityEntryItemType.VIRUS_SCANNER -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                // Clears the view model's virus flag before opening the scanner; the PIC_CLEAN and
                // CPU_COOL branches do the same for their flags, and the other branches leave the
                // flags alone.
                viewModel.todoVirus = false
                VirusScanningActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.PIC_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                viewModel.todoPic = false
                PictureScanningActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.CPU_COOL -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                viewModel.todoCpu = false
                CPUCoolActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.WIFI_SPEED -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                WifiSpeedScannerActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.WX_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                WXScanActivity.startScan(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.RUBBISH_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                RubbishActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.XIGUA_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                WaterMelonVideoActivity.start(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.TIKTOK_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                TikTokActivity.launch(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.NOTIFI_CLEAN -> {
                // Stores the current time in milliseconds under a preference key before the
                // notification screen opens.
                SpUtils.putLong(
                    this,
                    StringDecoder.decode(""),
                    System.currentTimeMillis()
                )
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                NotificationActivity.launch(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.QQ_CLEAN -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                QQScanActivity.startScan(this)
            }
            SecurityEntryItemUiModel.SecurityEntryItemType.PHONE_SPEED -> {
                trackElementClick(
                    securityEntryItemUiModel.needTodo,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                // A pending speed-up goes to memory cleaning with the speed-level flag set;
                // otherwise the flag is cleared and the completion screen opens directly, with
                // false as its last argument.
                if (securityEntryItemUiModel.needTodo) {
                    PrefUtils.setFromSpeedLevel(this, true)
                    MemoryCleanActivity.launch(this)
                } else {
                    PrefUtils.setFromSpeedLevel(this, false)
                    CompleteActivity.startWithTargetAndTip(this, StringDecoder.decode(""), false)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Logs an APP_CLICK event with trackYesTag when the entry still needs doing and trackNoTag
     * when it does not; for example, needTodo true logs trackYesTag.
     */
    fun trackElementClick(needTodo: Boolean, trackYesTag: String, trackNoTag: String) {
        PageTrackUtils.trackElement(
            this,
            PageClickType.APP_CLICK.eventName,
            if (needTodo) trackYesTag else trackNoTag
        )
    }

    companion object NAVIGATOR {
        /**
         * Starts this screen with a plain explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CleanMoreActivity::class.java))
        }
    }


}
