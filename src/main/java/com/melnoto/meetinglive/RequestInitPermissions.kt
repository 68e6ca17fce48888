/*
 * Requests the given permissions and shows a toast when the user refuses them.
 */
package com.melnoto.meetinglive

import zlc.season.permissionx.request

suspend fun JupiterMeetingLiveActivity.requestInitPermissions(permissions: Array<String>){
    val result = request(*permissions)
    // Rationale and permanent denial show the same message.
    if (result.shouldShowRational) {
        ShowToast(R.string.audiomeeting_needs_audio_permisssion)
    } else if (result.alwaysDenied) {
        ShowToast(R.string.audiomeeting_needs_audio_permisssion)
    }
}
