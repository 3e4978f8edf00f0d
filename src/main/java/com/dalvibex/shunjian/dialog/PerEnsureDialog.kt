/*
 * A confirmation dialog built on BaseDialog that colours and links part of its prompt and answers
 * three controls. Every click first dismisses the dialog and records an APP_CLICK element through
 * PageTrackUtils. Confirm then stores a true flag with SpUtils and calls the listener. The close
 * icon and the dislike button open ProblemActivity instead.
 */
package com.dalvibex.shunjian.dialog

import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.activity.permission.ProblemActivity
import com.dalvibex.shunjian.base.BaseDialog
import com.dalvibex.shunjian.bi.track.page.PageClickType
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils

import lib.clean.core.StringDecoder
import app.clean.core.util.SpUtils
import com.common.core.text.span.clickable.ClickableColorSpannable

class PerEnsureDialog(@JvmField var listener: ConfirmListener) : BaseDialog(), View.OnClickListener {

    interface ConfirmListener {
        fun onConfirm()
    }

    // Android restores a shown dialog through a no-argument constructor; the restored one has no listener to call
    constructor() : this(object : ConfirmListener {
        override fun onConfirm() {}
    })

    override fun setupContent() {
        view?.findViewById<TextView>(R.id.tv_permission_ensure_content)?.apply {
            // An empty text has no characters 5..10 to span, so it is left as it is.
            if (!TextUtils.isEmpty(text)) {
                // Colors and links the characters 5..10 of the content text
                val highlightedText = ClickableColorSpannable(
                    this,
                    ContextCompat.getColor(requireContext(), R.color.ui_color_ffff3b62),
                    5,
                    10,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Without LinkMovementMethod the clickable span would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = highlightedText
            }
        }
    }

    override fun setupListeners() {
        view?.findViewById<TextView>(R.id.tv_permission_ensure_dis_like)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_permission_ensure_confirm)?.setOnClickListener(this)
        view?.findViewById<AppCompatImageView>(R.id.iv_permission_ensure_close)
            ?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_ensure
    }

    /**
     * dismiss runs before the branch, so any of the three views closes the dialog. v!! throws if
     * the click arrives with a null view.
     */
    override fun onClick(v: View?) {
        dismiss()
        when (v!!.id) {
            R.id.iv_permission_ensure_close, R.id.tv_permission_ensure_dis_like -> {
                PageTrackUtils.trackElement(
                    requireActivity(),
                    PageClickType.APP_CLICK.eventName,
                    StringDecoder.decode("")
                )
                ProblemActivity.start(requireContext())
            }
            R.id.tv_permission_ensure_confirm -> {
                PageTrackUtils.trackElement(
                    requireActivity(),
                    PageClickType.APP_CLICK.eventName,
                    StringDecoder.decode("")
                )
                // The flag is written before the listener runs, so it is already stored when
                // onConfirm is called.
                SpUtils.put(requireContext(), StringDecoder.decode(""), true)
                listener.onConfirm()
            }
        }
    }

}
