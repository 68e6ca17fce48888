/*
 * Shows a meeting's notes in a WebView whose URL is built from the note_url value read via
 * getMetaString, the meeting id and the stored token, and lets the user refresh or export them.
 * meetingid and meetingname come from the launching intent. The id goes into both the URL and the
 * export call, while the name prefixes the exported file name. Export runs
 * QhDataProvider.exportNotes on an IO coroutine, and isExporting keeps it to one export at a time.
 * Its callback moves back to the UI thread to report the result and open the file.
 */
package com.melnoto.newmeeting

import android.content.pm.ApplicationInfo
import android.os.Environment
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.meeting.utils.open
import com.melnoto.newmeeting.databinding.JupiterActivityNoteviewBinding
import com.melnoto.newmeeting.moon.R
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat

class JupiterNoteViewActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivityNoteviewBinding
    /**
     * Stays empty when the intent has no meetingid; in that case refresh still builds a URL with
     * an empty id segment.
     */
    private var meetingid = ""
    /**
     * Prefixes the exported file name; if the intent lacks meetingname, the name is just the
     * timestamp.
     */
    private var meetingname = ""
    override fun SetContentView()
    {
        FBinding = JupiterActivityNoteviewBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.getRoot())
    }
    override fun InitActivity()
    {
        super.InitActivity()
        val webSettings = FBinding.webview.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setUseWideViewPort(true)
        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        //自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true)

        webSettings.setSupportMultipleWindows(true)
        webSettings.setAllowFileAccess(false) // 禁止文件访问
        webSettings.setGeolocationEnabled(true) // 启用地理位置权限

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)

        // Serves cached content when present and goes to the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        webSettings.setAppCacheEnabled(true)

        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)

        webSettings.setAllowContentAccess(true) // 开启文件权限

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        // Compatibility mode lets an HTTPS page load some HTTP sub-resources, as the WebView
        // decides.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        FBinding.webview.setVerticalScrollBarEnabled(true);

        // Remote debugging is on only when the application's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        FBinding.webview.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                FBinding.progress.setProgress(newProgress)
                // The bar hides at 100 and shows for 0 to 99, so it appears again on each reload.
                FBinding.progress.visibility = if (newProgress < 0||newProgress>=100) View.GONE else View.VISIBLE
            }
        })

        intent.getStringExtra("meetingid")?.let {
            meetingid = it
            // Loading is deferred by 500 ms and happens only when the intent carries meetingid.
            FHandler.postDelayed({
                // For example, meeting id 42 yields <note_url>/note/42?token=<token>&mobile=1.
                FBinding.webview.loadUrl(application.getMetaString("note_url")+"/note/"+meetingid+"?token="+MeetingPreference.token+"&mobile=1")
            }, 500)
        }
        meetingname = intent.getStringExtra("meetingname") ?:meetingname
        FBinding.txtRefresh.setOnClickListener{
            // The random r parameter makes each refresh URL different, so LOAD_CACHE_ELSE_NETWORK
            // cannot answer it from a cached copy of the earlier URL.
            FBinding.webview.loadUrl(application.getMetaString("note_url")+"/note/"+meetingid+"?token="+MeetingPreference.token+"&mobile=1&r="+Math.random())
        }
        FBinding.txtExport.setOnClickListener{
            exportNote()
        }
        FBinding.btnBack.setOnClickListener{finish()}
    }

    /**
     * True from the start of an export until its callback runs; it is read and written only on the
     * main thread.
     */
    var isExporting = false

    private fun exportNote() {
        if (isExporting) {
            ShowToast(resources.getString(R.string.note_is_exporting))
            return
        }
        // Exports go to a jupiter folder at the top of external storage, which is created on first
        // use.
        val path = File(Environment.getExternalStorageDirectory(), "jupiter")
        if(!path.exists())
        {
            path.mkdirs()
        }
        // A name Review plus the 14-digit yyyyMMddHHmmss stamp gives Review<stamp>.docx.
        val format = SimpleDateFormat("yyyyMMddHHmmss")

        var filename = File(path, meetingname+format.format(System.currentTimeMillis())+".docx")
        ShowToast(resources.getString(R.string.waitfor_note_generating))
        isExporting = true
        // A fresh IO-dispatcher scope runs the export off the main thread, separate from the
        // activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // The callback gets the produced file, or null on failure, and posts its UI work
            // through runOnUiThread.
            QhDataProvider.exportNotes(meetingid, filename.toString()) { file:File? ->
                runOnUiThread {
                    // Clearing the flag first lets a new export start even if opening the file
                    // then fails.
                    isExporting = false

                    ShowToast(resources.getString(if (file != null) R.string.note_export_ok else R.string.note_export_failed))

                    if (file != null) {
                        openExportedNoteFile(file)
                    }
                }
            }
        }
    }

    fun openExportedNoteFile(file: File) {
        // A false result from open leads to the not_found_app_open_note message.
        if (!open(file, this)) {
            ShowToast(getString(R.string.not_found_app_open_note))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (FBinding.webview != null) {
            // Loading is stopped before destroy so no page work continues on the torn-down view.
            FBinding.webview!!.stopLoading()
        }
        if (FBinding.webview != null) {
            FBinding.webview!!.destroy();
        }

    }
}
