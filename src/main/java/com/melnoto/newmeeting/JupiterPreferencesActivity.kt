/*
 * Hosts one of three preference screens in a single activity: profile editing, settings or about,
 * chosen by the "type" intent extra. The companion's show* helpers build the intent with a type
 * code and a localized title. InitActivity reads these back and puts the matching fragment into
 * the userfragment container. For the profile screen only, it also adds a logout footer. A
 * confirmed logout opens the login screen, clears auto-login and the saved password, and finishes
 * this activity.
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
import com.melnoto.newmeeting.fragments.JupiterSettingsFragment
import com.melnoto.newmeeting.fragments.JupiterUserInfoEditFragment
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class JupiterPreferencesActivity : FyBaseActivity() {
    /**
     * The type codes are private, so code outside this class picks a screen through the show*
     * helpers rather than by passing the numbers.
     */
    companion object {
        private const val TYPE_USERINFO = 1
        private const val TYPE_SETTINGS = 2
        private const val TYPE_ABOUT = 3
        fun showSettingsActivity(context: Context) {
            val intent = Intent(context, JupiterPreferencesActivity::class.java)
            intent.putExtra("type", TYPE_SETTINGS)
            intent.putExtra("title", context.getString(R.string.settings))
            context.startActivity(intent)
        }

        fun showAboutActivity(context: Context) {
            val intent = Intent(context, JupiterPreferencesActivity::class.java)
            intent.putExtra("type", TYPE_ABOUT)
            intent.putExtra("title", context.getString(R.string.about))
            context.startActivity(intent)
        }

        /**
         * args may be null; it travels as the "args" bundle extra and is handed unchanged to
         * JupiterUserInfoEditFragment.newInstance.
         */
        fun showUserInfoEditActivity(context: Context, args: Bundle? = null) {
            val intent = Intent(context, JupiterPreferencesActivity::class.java)
            intent.putExtra("type", TYPE_USERINFO)
            intent.putExtra("title", context.getString(R.string.profile))
            intent.putExtra("args", args)
            context.startActivity(intent)
        }
    }

    private lateinit var FBinding: ActivityPreferencesBinding
    override var TransparentStatus = true

    override fun SetContentView() {
        FBinding = ActivityPreferencesBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        // A missing or unknown type reads as 0 and yields no fragment, which leaves the container
        // empty and the back button without a listener.
        val type = intent.getIntExtra("type", 0)
        FBinding.title.text = intent.getStringExtra("title")
        val fragment: Fragment? = if (type == TYPE_USERINFO) {
            JupiterUserInfoEditFragment.newInstance(intent.getBundleExtra("args"))
        } else if (type == TYPE_SETTINGS) {
            JupiterSettingsFragment.newInstance()
        } else if (type == TYPE_ABOUT) {
            AboutFragment.newInstance()
        } else null
        fragment?.let {
            // replace swaps out whatever fragment the userfragment container currently holds, so
            // only the chosen screen is shown.
            supportFragmentManager.beginTransaction().replace(R.id.userfragment, it).commit()
            FBinding.btnBack.setOnClickListener { finish() }
        }
        if (type == TYPE_USERINFO) {

            // The footer is inflated without a parent and appended to the container's parent
            // ViewGroup, so it sits after the fragment container rather than inside it.
            val FBottom : View = layoutInflater.inflate(R.layout.include_settings_bottom,null,false)
            (FBinding.userfragment.parent as ViewGroup).addView(FBottom)
            FBottom.findViewById<View>(R.id.btn_logout).setOnClickListener {
                // Haptic feedback on tapping logout happens only when the vibration preference is
                // enabled.
                if(MeetingPreference.allowVibrate){
                    VibrateUtils.start(this)
                }
                val title = getString(R.string.confirm)
                val msg = getString(R.string.hint_action_exit_logout)
                QhDialogs.showOkCancelDialog(this, title,msg) { i: Int ->
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        ActivityLauncher.showLoginActivity(this)
                        // After the login screen is launched, auto-login is switched off and the
                        // saved password emptied, and then this screen closes.
                        MeetingPreference.autoLogin = false
                        MeetingPreference.password = ""
                        finish()
                    }
                }
            }
        }
        // Applied after the content is set up, for every type including ones that produced no
        // fragment.
        FyStatusBarUtils.setStatusBarLightMode(this)
    }

}
