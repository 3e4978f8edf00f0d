/*
 * Holds a title, content text and drawable id; checked is mutable and starts true.
 */
package com.dalvibex.shunjian.model

data class ResiduCleanModel(
    val title: String,
    val content: String,
    val drawableResource: Int,
    var checked: Boolean = true
)
