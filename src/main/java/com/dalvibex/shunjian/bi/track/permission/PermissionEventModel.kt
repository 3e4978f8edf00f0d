/*
 * Holds one permission event's name and state, written by Gson under snake_case keys.
 */
package com.dalvibex.shunjian.bi.track.permission

import com.google.gson.annotations.SerializedName

data class PermissionEventModel(
    @SerializedName("permission_name")
    val permissionName: String,
    @SerializedName("permission_state")
    val permissionState: String
)
