package com.melnoto.other

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.melnoto.newmeeting.LoginActivity
import com.melnoto.newmeeting.MainActivity
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.SplashActivity
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.testing.AppDriver
import com.melnoto.testing.await
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * Driving the app's other flavor from its own launcher entry: SplashActivity, its login screen,
 * its main screen. The device has its primary storage and the user has granted the permissions
 * MainActivity asks for at start (else it would leave for the system's settings screen).
 */
internal fun AppDriver.startOtherFlavorUntil(done: (Activity) -> Boolean): Activity {
    ShadowEnvironment.addExternalDir("primary")
    shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )
    start(Intent(app, SplashActivity::class.java))
    idle(3100)
    runUntil { done(current) }
    return current
}

internal fun AppDriver.startOtherFlavor(): LoginActivity = startOtherFlavorUntil { it is LoginActivity } as LoginActivity

/** Types account and password into the login screen and logs in; returns the main screen. */
internal fun AppDriver.loginAs(account: String, pass: String): MainActivity {
    val login = startOtherFlavor()
    login.findViewById<EditText>(R.id.et_name)!!.setText(account)
    login.findViewById<EditText>(R.id.et_pass)!!.setText(pass)
    login.findViewById<View>(R.id.btn_login)!!.performClick()
    runUntil { current is MainActivity }
    return current as MainActivity
}

/** Lays a list out (a closed drawer's list has no size yet) and taps its row at position. */
internal fun RecyclerView.tapRow(position: Int, child: Int = View.NO_ID) {
    if (findViewHolderForAdapterPosition(position) == null) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (child == View.NO_ID) row else row.findViewById<View>(child)!!).performClick()
}

/** Taps the view under root that shows text (or the row holding it, if that takes the tap). */
internal fun View.tapText(text: String): Boolean {
    if (this is TextView && this.text.toString() == text) {
        val parent = parent as? View
        if (!hasOnClickListeners() && parent != null && parent.hasOnClickListeners()) parent.performClick() else performClick()
        return true
    }
    if (this is ViewGroup) for (i in 0 until childCount) if (getChildAt(i).tapText(text)) return true
    return false
}

/** Taps an entry of the popup list the app showed last. */
internal fun AppDriver.tapPopupItem(text: String) {
    check(shadowOf(app).latestPopupWindow.contentView.tapText(text)) { "no popup item $text" }
}

internal val latestDialog: MaterialDialog get() = ShadowDialog.getLatestDialog() as MaterialDialog

internal fun MaterialDialog.tapOk() = getActionButton(WhichButton.POSITIVE).performClick()

/** The id the server gave the meeting with this code. */
internal fun meetingIdOf(code: String): String = await { QhDataProvider.getMeetingByCode(code) }.result!!.id
