/*
 * Holds string constants for permission events, each decoded once when the object is first used.
 * Four carry INITIATE_ or USER_ names and five carry PERMISSION_ names. @JvmField makes each one a
 * plain static field for Java callers.
 */
package com.dalvibex.shunjian.bi.track.permission

import lib.clean.core.StringDecoder

object PermissionEventName {

    @JvmField
    val INITIATE_APPLICATION = StringDecoder.decode("")
    @JvmField
    val USER_AGREE = StringDecoder.decode("")
    @JvmField
    val USER_ONCE_REJECTED = StringDecoder.decode("")
    @JvmField
    val USER_LASTING_REJECTED = StringDecoder.decode("")
    @JvmField
    val PERMISSION_ACCESSIBILITY = StringDecoder.decode("")
    @JvmField
    val PERMISSION_APP_USE = StringDecoder.decode("")
    @JvmField
    val PERMISSION_AUTO_START = StringDecoder.decode("")
    @JvmField
    val PERMISSION_OVERLAY = StringDecoder.decode("")
    @JvmField
    val PERMISSION_DEVICE_ADMIN = StringDecoder.decode("")
}
