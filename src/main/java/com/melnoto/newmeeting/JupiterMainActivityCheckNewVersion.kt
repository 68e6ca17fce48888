/*
 * Fetches the latest version on the IO dispatcher and writes its name and code into the caller's
 * Refs. It then shows a download dialog only when the version is newer. The dialog's close action
 * lives in a Ref that starts as a no-op and is replaced by the function passed to the helper's
 * last callback. Both the close button and the download button invoke it; the download button
 * first passes true to the optional download callback.
 */
package com.melnoto.newmeeting

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melnoto.dialogs.QhDialogs
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//检测版本更新
suspend fun JupiterMainActivity.checkNewVersionDialog(
    newver: Ref.ObjectRef<String?>,
    newverCode: Ref.IntRef,
    currver: Ref.ObjectRef<String>,
    currverCode: Ref.IntRef,
    download: ((Boolean) -> Unit)?
) {
    val ret = withContext(Dispatchers.IO) { QhDataProvider.checkNewVersion() }
    if (ret?.result != null) {
        if (ret.result != null) {
            // The Refs are updated before the comparison, so the caller sees the fetched values
            // even when no dialog appears.
            newver.element = ret.result!!.versionName
            newverCode.element = ret.result!!.versionCode

            // Both checks must hold: current "1.2"/5 against new "1.3"/6 shows the dialog, while
            // new "1.3"/5 or an unchanged name shows nothing.
            if (newver.element != currver.element && newverCode.element > currverCode.element) {
                val closeFun = Ref.ObjectRef<Function0<Unit>>()
                // The no-op lets the buttons call closeFun safely until the helper's callback
                // replaces it.
                closeFun.element = {}

                QhDialogs.showCustomViewDialog(
                    this,
                    R.layout.dialog_client_download,
                    { _: MaterialDialog, dalogView: View ->
                        dalogView.findViewById<TextView>(R.id.client_name).text =
                            getString(R.string.app_name)
                        dalogView.findViewById<TextView>(R.id.client_ver).text =
                            getString(R.string.current_version, currver.element)
                        // The new-version note is appended only when a name was fetched.
                        if (!TextUtils.isEmpty(newver.element))
                            dalogView.findViewById<TextView>(R.id.client_ver).append(
                                getString(R.string.has_new_version, newver.element.toString())
                            )
                        dalogView.findViewById<ImageView>(R.id.btn_close).setOnClickListener { closeFun.element.invoke() }
                        dalogView.findViewById<TextView>(R.id.opendownload).setOnClickListener {
                            if (download != null) {
                                download(true)
                            }
                            closeFun.element.invoke()
                        }
                    }, { closeFun.element = it })
            }
        }
    }
}
