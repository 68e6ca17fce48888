/*
 * Application extensions that read named values from the app's own manifest meta-data.
 */
package com.melnoto.meeting.utils

import android.app.Application
import android.content.pm.PackageManager

fun Application.getMetaString(name: String): String {
    // A name missing from the meta-data yields an empty string.
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString(name, "")
}

fun Application.getMetaBool(name: String): Boolean {
    // A name missing from the meta-data yields false, the Bundle default.
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getBoolean(name)
}
