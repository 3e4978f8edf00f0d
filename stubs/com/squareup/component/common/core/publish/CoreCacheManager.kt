// Stand-in for the ad SDK's cache: the SDK never ran, so it holds no sub-channel.
package com.squareup.component.common.core.publish

fun getSubChannel(): String = ""
