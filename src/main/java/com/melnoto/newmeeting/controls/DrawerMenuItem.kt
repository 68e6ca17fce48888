/*
 * One drawer menu entry: its label and an image resource id.
 */
package com.melnoto.newmeeting.controls

data class DrawerMenuItem(
        var text: String,
        val icon: Int
)
