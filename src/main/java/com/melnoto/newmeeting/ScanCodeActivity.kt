/*
 * Provides a QR-code scanning screen built on the zxing capture activity, using its own layout,
 * full-screen mode and a back button that closes it.
 */
package com.melnoto.newmeeting

import android.view.View
import com.google.zxing.Result
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.galvotec.fycommon.utils.FyStatusBarUtils

class ScanCodeActivity : CaptureActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code
    }

    override fun initCameraScan() {
        super.initCameraScan()
        FyStatusBarUtils.fullScreen(this)
        val config = DecodeConfig()
        // Only QR hints are used, and the analyzer decodes a centred rectangle scaled by 0.8 with
        // zero offsets instead of the full frame.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)

        // Vibrates on a successful scan and lets the library zoom in automatically.
        cameraScan.setVibrate(true)
            .setNeedAutoZoom(true)
            .setAnalyzer(MultiFormatAnalyzer(config))

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        result?.text

        // Result handling is passed unchanged to the base class.
        return super.onScanResultCallback(result)
    }
}
