package com.squareup.component.common.core.util

import android.content.Context
import android.content.pm.PackageManager

/** Packages of each short-video app, indexed by platform - 1: 1 TikTok, 2 WaterMelon, 3 KS. */
private val VIDEO_PLATFORM_PACKAGES = arrayOf(
    arrayOf("com.ss.android.ugc.aweme", "com.zhiliaoapp.musically"),
    arrayOf("com.ss.android.article.video"),
    arrayOf("com.smile.gifmaker")
)

/** The packages of the short-video app of [platform] (1 TikTok, 2 WaterMelon, 3 KS). */
fun videoPlatformPackages(platform: Int): Array<String> = VIDEO_PLATFORM_PACKAGES[platform - 1]

/**
 * The short-video platform whose cache cleaner the home screen opens: the first of TikTok (1), WaterMelon (2)
 * and KS (3) whose app is installed; 1 when none is.
 */
fun filterVideoPlatform(context: Context): Int {
    val pm = context.packageManager
    for (platform in 1..VIDEO_PLATFORM_PACKAGES.size) {
        if (videoPlatformPackages(platform).any { isInstalled(pm, it) }) {
            return platform
        }
    }
    return 1
}

private fun isInstalled(pm: PackageManager, pkg: String): Boolean = try {
    pm.getPackageInfo(pkg, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
