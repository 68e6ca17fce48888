/*
 * Describes one speed-dial entry: id, text and icon resources, and colour ints.
 */
package com.melnoto.meetinglive.common

import androidx.annotation.ColorInt

data class FabMenuItem(val id: Int,val textId : Int, val icon : Int, @ColorInt val textColor : Int,@ColorInt val iconTint: Int)
