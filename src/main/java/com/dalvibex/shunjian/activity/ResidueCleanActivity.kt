/*
 * Lists residue items for the user to pick, lets them toggle single items or all at once, and
 * opens the completion screen with the number picked. On create the views are wired and a tip line
 * starts changing every 100 ms. A permission request then runs, and either outcome calls reload(),
 * which fills the adapter from the view model and stops the tip timer. Item clicks and the
 * select-all box both edit the checked flags in adapter.items, then refresh the list, anyChecked
 * and the clean button's green or gray background.
 */
package com.dalvibex.shunjian.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.activity.permission.OverlayDialogActivity
import com.dalvibex.shunjian.bi.track.page.PageClickType
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils
import core.ad.api.PermissionCallback
import core.ad.api.PermissionRequester
import lib.clean.core.StringDecoder
import core.clean.app.adapter.ResidueAdapter
import core.clean.app.data.ResidueViewModel
import core.clean.app.databinding.ActivityResidueCleanBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.Random
import java.util.concurrent.TimeUnit

class ResidueCleanActivity : AppCompatActivity(), ResidueAdapter.OnItemClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ResidueCleanActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Timer subscription for the tip text; disposed by reload() and onDestroy(), and left null
     * when startTipRotation() finds no tips.
     */
    private var tipRotation: Disposable? = null

    private val adapter by lazy { ResidueAdapter(model.items()) }

    private val model by lazy { ResidueViewModel() }

    private val binding: ActivityResidueCleanBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_residue_clean)
    }

    /**
     * Starts true so the first check in showCompletion() passes before any toggle, leaving
     * countChecked() to decide; onItemClick() and setAllChecked() keep it in step.
     */
    private var anyChecked = true

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    override fun onItemClick(view: View, position: Int) {
        // Flips only the clicked item; the list refresh is posted to the view so it runs after the
        // current click handling returns.
        adapter.items[position].checked = !adapter.items[position].checked
        view.post {
            adapter.notifyDataSetChanged()
        }
        anyChecked = hasAnyChecked()
        // Select-all turns on only when every item is checked and off as soon as one is cleared.
        binding.cbSelectAll.isChecked = isAllChecked()
        binding.btnClean.background =
            if (anyChecked) resources.getDrawable(R.drawable.btn_green_shape, null)
            else resources.getDrawable(R.drawable.btn_gray_shape, null)
    }

    fun reload() {
        // Called from both permission outcomes, so the list loads whether or not the permission
        // was granted.
        tipRotation?.dispose()
        binding.btnClean.background = resources.getDrawable(R.drawable.btn_green_shape, null)
        adapter.replaceItems(model.loadItems(this), false)
    }

    fun onCleanClick() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.eventName, StringDecoder.decode(""))
        // When the overlay request returns true the completion step runs now; otherwise it can run
        // later from onActivityResult().
        if (OverlayDialogActivity.requestOverlayPermission(this@ResidueCleanActivity)) {
            showCompletion()
        }
    }

    fun showCompletion() {
        // Needs both the flag and a live count above zero, so a list with nothing checked opens
        // nothing; with 3 of 5 checked CompleteActivity starts with 3.
        if (anyChecked) {
            val total = countChecked()
            if (total > 0) {
                CompleteActivity.startWithCount(this@ResidueCleanActivity, total)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3002 && resultCode == RESULT_OK) {
            showCompletion()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindow()
        binding.apply {
            startTipRotation()
            back.setOnClickListener { finish() }
            tvTitle.text = resources.getString(R.string.residue_clean_title)
            rvResidue.adapter = this@ResidueCleanActivity.adapter
            cbSelectAll.setOnClickListener { setAllChecked(cbSelectAll.isChecked) }
            btnClean.setOnClickListener {
                onCleanClick()
            }
        }
        adapter.setOnItemClickListener(this)
        requestPermission()
    }

    override fun onDestroy() {
        if (tipRotation?.isDisposed == false) {
            tipRotation?.dispose()
        }
        tipRotation = null
        super.onDestroy()
    }

    private fun setupWindow() {
        window.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.TRANSPARENT
            }
        }
    }

    fun hasAnyChecked(): Boolean {
        var check = false
        adapter.items.forEach { value ->
            if (value.checked) {
                check = true
            }
        }
        return check
    }

    /**
     * An empty list counts as all checked, since 0 equals size 0.
     */
    fun isAllChecked() = countChecked() == adapter.items.size

    /**
     * Inclusive on both ends: randomInt(0, 4) calls nextInt(5) and returns 0 to 4.
     */
    fun randomInt(min: Int, max: Int) = (Random().nextInt(max - min + 1) + min)

    // Shows a random tip and swaps it for another one every 100 ms
    @SuppressLint("")
    private fun startTipRotation() {
        val texts = model.tips(this)
        if (texts.isNotEmpty() && texts.size > 0) {
            binding.tvTip.text =
                StringDecoder.decode("") + texts[randomInt(0, texts.size - 1)]
            // Ticks start at once and repeat every 100 ms; each tick sets the text on the main
            // thread to a fresh random tip, which may equal the previous one.
            tipRotation = Observable.interval(
                0L, 100L, TimeUnit.MILLISECONDS
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    run {
                        binding.tvTip.text =
                            StringDecoder.decode("") + texts[randomInt(
                                0,
                                texts.size - 1
                            )]
                    }
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun setAllChecked(isChecked: Boolean) {
        // Applies one value to every item, so anyChecked can be set from it without rescanning.
        adapter.items.forEach { value -> value.checked = isChecked }
        anyChecked = isChecked
        adapter.notifyDataSetChanged()
        binding.btnClean.background =
            if (isChecked) resources.getDrawable(R.drawable.btn_green_shape, null) else resources.getDrawable(
                R.drawable.btn_gray_shape,
                null
            )
    }

    fun countChecked() = adapter.items.count { it.checked }

    private fun requestPermission() {
        PermissionRequester.request(
            this@ResidueCleanActivity,
            StringDecoder.decode(""),
            object : PermissionCallback {
                override fun onFail(perm: String) {
                    reload()
                }

                override fun onSuccess() {
                    reload()
                }
            }, StringDecoder.decode(""))
    }
}
