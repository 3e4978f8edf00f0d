package com.hp.adapter.view.myad

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.part.mock.model.AdsType
import com.squareup.component.common.core.model.Ads
import com.squareup.component.common.core.model.MultipleAd
import com.squareup.component.common.core.publish.CoreConstant
import com.squareup.component.common.core.util.LogUtils
import lib.clean.core.StringDecoder
import sdk.ad.core.common.load.AdListener
import sdk.ad.core.common.load.AdLoader
import sdk.ad.core.common.load.ContainerEventListener

abstract class BaseAdView(context: Context, var mAds: Ads?, var mScenes: String?, adsTypeCode: Int) : RelativeLayout(context) {
    var mContext: Context? = context
    var onReserveAdLoadListener: AdListener? = null
    var mListener: AdListener? = null
    var mOnContainerEventListener: ContainerEventListener? = null

    abstract val adContainer: RelativeLayout

    init {
        initAdType(adsTypeCode)
    }

    abstract fun onInflate()

    abstract fun initAdType(adsTypeCode: Int)

    fun attachTo(container: ViewGroup) {
        LogUtils.e(CoreConstant.TAG, StringDecoder.decode("") + container.childCount)
        if (container.childCount != 0) {
            LogUtils.e(CoreConstant.TAG, StringDecoder.decode(""))
            container.removeAllViews()
        }
        container.addView(this, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    open fun loadMultipleAd(adContainer: RelativeLayout) {
        if (mAds == null || !mAds!!.multiple) {
            return
        }
        LogUtils.e(CoreConstant.TAG, StringDecoder.decode(""))
        val multipleList: List<MultipleAd> = mAds!!.multipleList ?: return
        // first entry flagged as reserve
        val reserve: MultipleAd? = multipleList.firstOrNull { it.reserve }
        if (reserve != null) {
            LogUtils.e(CoreConstant.TAG, StringDecoder.decode(""))
            AdLoader().load(this.mContext!!, reserve.placementId, AdsType.fromCode(reserve.adsType), adContainer, onReserveAdLoadListener)
        }
    }

    fun loadAd(placementId: String, adsType: AdsType, adContainer: RelativeLayout) {
        LogUtils.e(CoreConstant.TAG, StringDecoder.decode("") + placementId + StringDecoder.decode("") + adsType.format.name + " ")
        if (this.mAds != null && this.mAds!!.multiple) {
            LogUtils.e(CoreConstant.TAG, StringDecoder.decode(""))
            val multipleList = this.mAds?.multipleList
            if (multipleList != null) {
                // non-reserve entries are collected but not passed to the loader
                val normalAds = multipleList.filter { !it.reserve }
                AdLoader().load(this.mContext!!, placementId, adsType, adContainer, mListener)
            }
            return
        }

        LogUtils.e(CoreConstant.TAG, StringDecoder.decode(""))
        AdLoader().load(this.mContext!!, placementId, adsType, adContainer, mListener)
    }

    @Synchronized
    fun refreshScenes(scenes: String?) {
        updateScenes(scenes)
    }

    abstract fun onScenesChanged()

    fun updateScenes(scenes: String?) {
        mScenes = scenes
        onScenesChanged()
    }

    fun closeAd(){
        mListener?.onAdClosed();
    }

    fun setAdListener(listener: AdListener?) {
        mListener = listener
    }

    fun setAdReserveListener(listener: AdListener?) {
        onReserveAdLoadListener = listener
    }

    fun setContainerEventListener(listener: ContainerEventListener?) {
        mOnContainerEventListener = listener
    }
}
