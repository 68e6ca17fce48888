/*
 * Hosts one of three preference pages in a single activity, picked by the integer "type" extra
 * that the companion launchers put on the intent together with a title and, for the profile page,
 * an argument bundle. InitActivity reads those extras, puts the matching fragment into the
 * userfragment container, and for the profile page also appends a logout bar next to that
 * container. Logging out asks for confirmation first, then opens the login screen in a new cleared
 * task and drops the stored auto-login flag and password.
 */
package com.melnoto.newmeeting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.databinding.ActivityPreferencesBinding
import com.melnoto.newmeeting.fragments.AboutFragment
import com.melnoto.newmeeting.fragments.SettingsFragment
import com.melnoto.newmeeting.fragments.UserInfoEditFragment
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class PreferencesActivity : FyBaseActivity() {

    private lateinit var FBinding: ActivityPreferencesBinding

    override var TransparentStatus: Boolean = true

    /**
     * Fills FBinding, the lateinit field that InitActivity reads; reading it before this has run
     * throws.
     */
    override fun SetContentView() {
        FBinding = ActivityPreferencesBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // An absent or unknown type falls to 0, which matches no page, so no fragment is attached
        // and the back button gets no click listener.
        val pageType = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        FBinding.title.setText(title)
        var frag: Fragment? = null
        if (pageType == TYPE_USERINFO) {
            frag = UserInfoEditFragment.newInstance(intent.getBundleExtra("args"))
        } else if (pageType == TYPE_SETTINGS) {
            frag = SettingsFragment.newInstance()
        } else if (pageType == TYPE_ABOUT) {
            frag = AboutFragment.newInstance()
        }
        if (frag != null) {
            supportFragmentManager.beginTransaction().replace(R.id.userfragment, frag).commit()
            FBinding.btnBack.setOnClickListener { finish() }
        }

        // Adds the logout bar as a sibling of the fragment container by casting its parent to
        // ViewGroup; addView without an index appends it after the existing children.
        if (pageType == TYPE_USERINFO) {
            val ll = layoutInflater.inflate(R.layout.include_settings_bottom, null, false)
            (FBinding.userfragment.parent as ViewGroup).addView(ll)
            val logout = ll.findViewById<View>(R.id.btn_logout)
            logout.setOnClickListener {
                // Vibration on tap happens only when the stored preference allows it.
                if (MeetingPreference.allowVibrate) VibrateUtils.start(this@PreferencesActivity)
                QhDialogs.showOkCancelDialog(
                    this@PreferencesActivity,
                    getString(R.string.confirm),
                    getString(R.string.hint_action_exit_logout)
                ) {
                    // Only the positive button acts, and cancel leaves everything as it was. The
                    // clear-task flags drop the current back stack, and the stored password is
                    // emptied and auto-login turned off, so the splash screen will not log in
                    // again.
                    if (it == DialogInterface.BUTTON_POSITIVE) {
                        startActivity(Intent(this@PreferencesActivity, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                        MeetingPreference.autoLogin = false
                        MeetingPreference.password = ""
                        finish()
                    }
                }
            }
        }
        FyStatusBarUtils.setStatusBarLightMode(this)
    }

    /**
     * Type codes shared by the launchers and InitActivity; changing one side without the other
     * sends the page to the empty case.
     */
    companion object {
        private const val TYPE_USERINFO = 1
        private const val TYPE_SETTINGS = 2
        private const val TYPE_ABOUT = 3

        fun showSettingsActivity(context: Context) {
            val intent = Intent(context, PreferencesActivity::class.java).apply {
                putExtra("type", TYPE_SETTINGS)
                putExtra("title", context.getString(R.string.settings))
            }
            context.startActivity(intent)
        }

        fun showAboutActivity(context: Context) {
            val intent = Intent(context, PreferencesActivity::class.java).apply {
                putExtra("type", TYPE_ABOUT)
                putExtra("title", context.getString(R.string.about))
            }
            context.startActivity(intent)
        }

        /**
         * args may be null; the key is still stored, and getBundleExtra then hands null to
         * UserInfoEditFragment.newInstance.
         */
        fun showUserInfoEditActivity(context: Context, args: Bundle? = null) {
            val intent = Intent(context, PreferencesActivity::class.java).apply {
                putExtra("type", TYPE_USERINFO)
                putExtra("title", context.getString(R.string.profile))
                putExtra("args", args)
            }
            context.startActivity(intent)
        }
    }

}
