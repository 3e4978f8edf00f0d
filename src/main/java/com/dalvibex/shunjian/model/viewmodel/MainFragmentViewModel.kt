/*
 * Supplies the fixed set of six tiles for a main screen, each pairing a drawable with a decoded
 * title and subtitle.
 */
package com.dalvibex.shunjian.model.viewmodel

import androidx.lifecycle.ViewModel

import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.model.MainAdapterModel

import lib.clean.core.StringDecoder

/**
 * Holds no state; every result comes from the literals in initMainItems.
 */
class MainFragmentViewModel :ViewModel() {

    /**
     * Returns a new mutable list on each call, so callers may change it without touching later
     * results. Order is exactly as written, with no sorting, and strings are decoded again on
     * every call.
     */
    fun initMainItems(): MutableList<MainAdapterModel> {
        return mutableListOf(
            MainAdapterModel(R.drawable.residu_clean,StringDecoder.decode(""),StringDecoder.decode("")),
            MainAdapterModel(R.drawable.picture_clean,StringDecoder.decode(""),StringDecoder.decode("")),
            MainAdapterModel(R.drawable.memory_clean,StringDecoder.decode(""),StringDecoder.decode("")),
            MainAdapterModel(R.drawable.security_scan,StringDecoder.decode(""),StringDecoder.decode("")),
            MainAdapterModel(R.drawable.cpu_tem,StringDecoder.decode(""),StringDecoder.decode("")),
            MainAdapterModel(R.drawable.wifi_detection,StringDecoder.decode(""),StringDecoder.decode("")),
        )
    }
}
