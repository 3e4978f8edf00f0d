/*
 * Immutable value holding a title and a description, both plain strings.
 */
package com.dalvibex.shunjian.model

data class MainHotToolModel(
    val title: String,
    val desc: String
)
