/*
 * Decides where the app goes at launch and hands off to the next screen. routeNextStep() first
 * requires the stored privacy agreement and shows a dialog that cannot be cancelled when it is
 * missing. With agreement it either goes straight on, or, when a stored boolean setting is true,
 * starts the ad SDK and shows a splash ad first. Most paths end in goNext(), which may start
 * MainActivity and MemoryCleanActivity based on two intent extras read in onCreate() and then
 * finishes; declining the dialog just finishes.
 */
package com.dalvibex.shunjian.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalvibex.shunjian.MainApplication
import com.dalvibex.shunjian.R
import com.squareup.component.common.core.model.error.SdkError
import com.squareup.component.common.core.publish.CoreAdSdk
import com.squareup.component.common.core.publish.InitScenes
import com.squareup.component.common.core.publish.SdkInitListener
import core.ad.api.PermissionFlags
import core.ad.api.SplashAdListener
import core.ad.storage.SpHelper
import lib.clean.core.StringDecoder
import core.clean.app.util.AppSettings
import core.clean.app.util.NetworkUtils
import core.dialog.ui.builder.DialogBuilder
import core.dialog.ui.builder.DialogContent
import core.dialog.ui.builder.callback.listener.ClickListener
import core.dialog.ui.builder.style.ButtonColor
import core.dialog.ui.builder.style.DialogAction
import core.dialog.ui.builder.style.DialogStyle
import core.dialog.ui.builder.text.span.LinkSpan
import core.sdk.init.config.SdkConfig

class SplashActivity : AppCompatActivity() {

    private fun routeNextStep() {
        // Both branches show the dialog when agreement is missing; only the setting decides
        // whether the SDK and splash ad run before goNext().
        val privacyAgreed = SpHelper.isAgreed(StringDecoder.decode(""))
        val rootDeviceFlag =
            AppSettings.get().getBoolean(StringDecoder.decode(""), false)
        if (!rootDeviceFlag) {
            if (!privacyAgreed) {
                showPrivacyDialog()
                return
            }
            goNext()
        } else {
            if (!privacyAgreed) {
                showPrivacyDialog()
                return
            }
            initSdkThenNext()
        }
    }


    private fun loadSplashAd() {
        // SdkConfig.init runs here only without agreement; the splash is shown either way.
        if (!SpHelper.isAgreed(StringDecoder.decode(""))) {
            SdkConfig.init(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        // Dismiss and error both continue to goNext(), so a failed ad still leaves this screen.
        PermissionFlags().show(
            this, StringDecoder.decode(""), findViewById<FrameLayout>(R.id.fl_splash_container), object : SplashAdListener {
                override fun onDismiss() {
                    goNext()
                }

                override fun onError(error: String) {
                    goNext()
                }
            })
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Both flags must be read before routeNextStep(), since goNext() can run from it straight
        // away.
        openMain = intent.getBooleanExtra(StringDecoder.decode(""), false)
        openMemoryClean =
            intent.getBooleanExtra(StringDecoder.decode(""), false)
        routeNextStep()
    }

    override fun onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onStart()
    }

    private fun initSdkThenNext() {
        // Throws if the application instance is null; SDK success and failure both go on to the
        // splash ad.
        MainApplication.instance!!.initAdSdk(object : SdkInitListener {
            override fun onSuccess() {
                loadSplashAd()
            }

            override fun onFail(error: SdkError) {
                loadSplashAd()
            }
        }, InitScenes.SPLASH)
    }

    private fun goNext() {
        // openMain set to true skips MainActivity; openMemoryClean adds the memory-clean screen,
        // and the splash always finishes.
        if (!openMain) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        }
        if (openMemoryClean) {
            MemoryCleanActivity.launch(this@SplashActivity)
        }
        finish()
    }

    private fun showPrivacyDialog() {
        val builder = DialogBuilder.create(getString(R.string.app_name))
        val content = DialogContent.create()
        content.setTitle(getString(R.string.privacy_title))
        // Each clickable span opens a web page whose address is one of two decoded values, picked
        // by whether the device is online.
        content.setClickable(
            getString(R.string.privacy_content),
            LinkSpan(
                10, 18,
                ClickListener<View> {
                    WebViewActivity.start(
                        this,
                        if (NetworkUtils.isOnline(this)) StringDecoder.decode("") else StringDecoder.decode(
                            ""
                        ),
                        StringDecoder.decode("")
                    )
                },
            ),
            LinkSpan(
                19, 25,
                ClickListener<View> {
                    WebViewActivity.start(
                        this,
                        if (NetworkUtils.isOnline(this)) StringDecoder.decode("") else StringDecoder.decode(
                            ""
                        ),
                        StringDecoder.decode("")
                    )
                },
            ))
        content.setButton(StringDecoder.decode(""), ButtonColor.GREEN)
        builder.setContent(content)
        // Back presses and outside taps cannot close it, so only the two buttons end it.
        builder.setCancelable(false)
        builder.setStyle(DialogStyle.FRAMEWORK_DIALOG_POSITIVE_BLUE)
        builder.setPositive(StringDecoder.decode(""))
        builder.setNegative(StringDecoder.decode(""))
        builder.setClickListener { action ->
            when (action) {
                DialogAction.POSITIVE -> {
                    // Records agreement with the SDK and in storage before moving on, so later
                    // launches skip the dialog; the SDK is not started on this path.
                    CoreAdSdk.updateAgreePrivacyState()
                    SpHelper.setAgreed(StringDecoder.decode(""), true)
                    goNext()
                }

                DialogAction.NEGATIVE -> finish()
            }
        }
        builder.build().show(supportFragmentManager, StringDecoder.decode(""))
    }

    /**
     * Set from intent extras in onCreate(); false when the extra is absent.
     */
    private var openMain = false
    private var openMemoryClean = false
}
