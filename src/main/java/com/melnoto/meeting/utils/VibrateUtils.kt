package com.melnoto.meeting.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A short buzz that draws the eye to a prompt.
 */
object VibrateUtils {
    fun start(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
