/*
 * Hosts a fragment listing the meetings the user created, sends its edit requests to the edit
 * screen, and reloads that list from page 0 when a meeting-updated broadcast arrives. InitActivity
 * reads FBinding, so SetContentView must have run first or the lateinit access throws. After a
 * configuration change, the activity waits 200 ms, compares the decor view's width and height, and
 * on Android P and later lets content reach into the display cutout only in landscape.
 */
package com.melnoto.newmeeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.newmeeting.databinding.JupiterActivityMycreatedMeetingsBinding
import com.melnoto.newmeeting.fragments.JupiterMyCreatedMeetingsFragment
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class JupiterMyCreatedMeetingsActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivityMycreatedMeetingsBinding
    /**
     * Set in InitActivity before the receiver is registered, so the receiver's !! dereferences
     * find it non-null.
     */
    var myCreatedMeetingsFragment: JupiterMyCreatedMeetingsFragment? = null
    override fun SetContentView()
    {
        FBinding= JupiterActivityMycreatedMeetingsBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.getRoot())
    }
    override fun InitActivity()
    {
        super.InitActivity()


        myCreatedMeetingsFragment = JupiterMyCreatedMeetingsFragment.newInstance();
        // The callback gets whatever the fragment passes for editing and opens the edit screen
        // with this activity as context.
        myCreatedMeetingsFragment?.OnEdit = { JupiterActivityLauncher.showEditMeetingActivity(this, it) }

        // Places the fragment in the meetinglist container, replacing anything already there.
        supportFragmentManager.beginTransaction().replace(R.id.meetinglist, myCreatedMeetingsFragment!!).commit();



        FBinding.btnBack.setOnClickListener { finish() }
        // Only broadcasts carrying the meeting-updated action reach the receiver, and it is
        // registered only after the fragment exists.
        registerReceiver(meetingUpdateReceiver, IntentFilter(MeetingConst.broadcast_meeting_updated))


        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)
    }

    private val meetingUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == MeetingConst.broadcast_meeting_updated) {
                // Reload now if the fragment is attached, otherwise once it attaches
                myCreatedMeetingsFragment!!.FPage = 0
                if (myCreatedMeetingsFragment!!.isAdded) {
                    myCreatedMeetingsFragment!!.LoadMyCreatedMeetings()
                } else {
                    // Assignment replaces any earlier OnAttach callback, so several broadcasts
                    // before attachment still lead to a single reload.
                    myCreatedMeetingsFragment!!.OnAttach = {
                        myCreatedMeetingsFragment!!.LoadMyCreatedMeetings()
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)


        // The delay lets the decor view take its new size before the sizes are compared; for
        // example, 1080x2340 gives portrait and 2340x1080 gives landscape.
        FHandler.postDelayed({
            val portrait =
                window.decorView.width < window.decorView.height

            // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the cutout
            // handling entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (portrait) {
                    // In portrait the window goes back to normal bounds and default cutout
                    // behaviour.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT }
                } else {
                    // In landscape the window may extend past the screen limits and into the
                    // cutout on the short edges.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
                }
            }
        }, 200);
    }

}
