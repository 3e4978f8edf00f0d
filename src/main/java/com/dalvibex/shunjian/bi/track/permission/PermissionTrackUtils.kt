/*
 * Builds a BiEventModel for one permission event and passes it to Bi.track. Its event name comes
 * from EventType.PERMISSION, and its properties are a PermissionEventModel made from the two
 * arguments.
 */
package com.dalvibex.shunjian.bi.track.permission

import com.library.bi.Bi
import com.library.bi.BiEventModel
import com.dalvibex.shunjian.bi.track.EventType

fun track(permissionName: String, permissionState: String) {
    val biEventModel = BiEventModel<Any>()
    biEventModel.eventName = EventType.PERMISSION.eventName
    biEventModel.propertiesObject = PermissionEventModel(
        permissionName = permissionName,
        permissionState = permissionState
    )
    Bi.track(biEventModel)
}
