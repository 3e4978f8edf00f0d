/*
 * Immutable value pairing an image resource id with a title and subtitle.
 */
package com.dalvibex.shunjian.model

data class MainAdapterModel(
    val imageResource: Int,
    val title: String ,
    val subTitle: String
)
