/*
 * Starts downloading the APK from QhGlobalSettings.clientDownloadUrl and shows a toast; the
 * Boolean argument is ignored, so every call starts a download.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.newmeeting.utils.ApkUtils

internal class InitDownloadCallback(private val activity: JupiterMainActivity) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        ApkUtils.downloadApk(activity, QhGlobalSettings.clientDownloadUrl)
        activity.ShowToast(R.string.downloading)
    }

}
