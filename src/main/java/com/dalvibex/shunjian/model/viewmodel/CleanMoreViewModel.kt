/*
 * Builds the list of entries for a screen of cleaning and speed-up tasks, one
 * SecurityEntryItemUiModel per task type. Three public flags on the view model decide some
 * entries' subtitle and boolean status argument. For the other entries, state read through
 * CleanStateUtils and SpeedUtils for the given context decides them. Callers set the flags before
 * calling setupDataSource, because the list is a snapshot taken at call time and does not follow
 * later changes.
 */
package com.dalvibex.shunjian.model.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel
import com.dalvibex.shunjian.model.security.SecurityEntryItemUiModel.SecurityEntryItemType

import lib.clean.core.StringDecoder
import app.common.core.util.system.speed.SpeedUtils
import app.common.core.util.CleanStateUtils

/**
 * Keeps no list itself; each call to setupDataSource builds a new one, so the three flags are the
 * only state kept across calls.
 */
class CleanMoreViewModel : ViewModel() {

    /**
     * Chooses the virus entry's subtitle and is passed as that entry's status argument; starts
     * true until a caller sets it false.
     */
    var todoVirus: Boolean = true
    var todoPic: Boolean = true
    var todoCpu: Boolean = true


    /**
     * Each entry's subtitle is picked by the same condition that becomes its status argument. For
     * example, if isNotificationCleanDone returns true, that entry gets the second decoded text
     * and false. The phone-speed condition is written out twice, once for the subtitle and once
     * for the flag, so edit both together. The last four entries always pass false and a fixed
     * subtitle.
     */
    fun setupDataSource(context: Context): MutableList<SecurityEntryItemUiModel> {
        // The order written here is not the display order: sortBy reorders in place by each item's
        // sortIndex, and since it is stable, items with equal sortIndex keep the order written
        // here.
        return mutableListOf(
                SecurityEntryItemUiModel(
                    R.drawable.ic_virus,
                    StringDecoder.decode(""),
                    StringDecoder.decode(if (todoVirus) "" else ""),
                    SecurityEntryItemType.VIRUS_SCANNER,
                    todoVirus,
                    true
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_start_speed,
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (SpeedUtils.isSpeedUpNeeded(context) && !CleanStateUtils.isPhoneSpeedDone(context)) "" else ""),
                        SecurityEntryItemType.PHONE_SPEED,
                        SpeedUtils.isSpeedUpNeeded(context) && !CleanStateUtils.isPhoneSpeedDone(context),
                        true,
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_notice_clean,
                        StringDecoder.decode(""),
                        (if (!CleanStateUtils.isNotificationCleanDone(context)) StringDecoder.decode("") else StringDecoder.decode("")),
                        SecurityEntryItemType.NOTIFI_CLEAN,
                        !CleanStateUtils.isNotificationCleanDone(context),
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_tiktok_clean,
                        StringDecoder.decode(""),
                        (if (!CleanStateUtils.isTiktokCleanDone(context)) StringDecoder.decode("") else StringDecoder.decode("")),
                        SecurityEntryItemType.TIKTOK_CLEAN,
                        !CleanStateUtils.isTiktokCleanDone(context),
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_clean_pic,
                        StringDecoder.decode(""),
                        (if (todoPic) StringDecoder.decode("") else StringDecoder.decode("")),
                        SecurityEntryItemType.PIC_CLEAN,
                       todoPic,
                        true
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_cpu_temperature_2,
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (todoCpu) "" else ""),
                        SecurityEntryItemType.CPU_COOL,
                       todoCpu,
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_wifi_speed,
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (!CleanStateUtils.isWifiSpeedDone(context)) "" else ""),
                        SecurityEntryItemType.WIFI_SPEED,
                        !CleanStateUtils.isWifiSpeedDone(context),
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_wechat_clean,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        SecurityEntryItemType.WX_CLEAN,
                        false
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_residu_clean,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        SecurityEntryItemType.RUBBISH_CLEAN,
                        false
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_xigua_clean,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        SecurityEntryItemType.XIGUA_CLEAN,
                        false
                ),

                SecurityEntryItemUiModel(
                        R.drawable.ic_qq_clean,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        SecurityEntryItemType.QQ_CLEAN,
                        false
                ),
        ).apply { sortBy { it.sortIndex } }
    }
}
