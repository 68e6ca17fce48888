package com.melnoto.newmeeting.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

import com.king.zxing.util.CodeUtils
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.common.SegmentSelectPreference
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.utils.ApkUtils
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseApplication
import com.galvotec.fycommon.ShowToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterSettingsFragment : PreferenceFragmentCompat() {

    // Latest version info reported by the server
    private var newver: String = "";
    /**
     * Until the server reports a newer build this stays 0, so the "currverCode >= newverCode"
     * checks hide the download button and skip the download for any non-negative current code.
     */
    private var newverCode: Int = 0;

    // Factory method for creating instances, supports passing data
    companion object {
        /**
         * Each map entry becomes a string argument. A null map still yields an empty, non-null
         * arguments Bundle.
         */
        fun newInstance(params: Map<String, String>? = null): JupiterSettingsFragment {
            val fragment = JupiterSettingsFragment()
            val args = Bundle()
            params?.let {
                for (key in it.keys) {
                    args.putString(key, it[key])
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflate the preferences from resource
        setPreferencesFromResource(R.xml.jupiter_preference_settings, rootKey)

        // Summaries of the switches are left unchanged
        fun setBoolSummary(preference: Preference, value: Boolean) {
        }

        // Configure "Keep Screen On" checkbox
        findPreference<SwitchPreferenceCompat>("pref_keep_screen_on")!!.apply {
            // Set the initial state of the checkbox
            isChecked = MeetingPreference.keepScreenon

            // setBoolSummary has an empty body, so these calls leave each summary as defined in
            // the XML.
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                MeetingPreference.keepScreenon = newValue as Boolean
                setBoolSummary(this, newValue)
                // Returning true lets the switch store and show the new state. Returning false
                // would reject the toggle.
                true  // Accept the change
            }
        }

        // Configure "Show Tips" checkbox
        findPreference<SwitchPreferenceCompat>("pref_showtips")!!.apply {
            isChecked = MeetingPreference.showUserGuid
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                MeetingPreference.showUserGuid = newValue as Boolean
                // The same value is written through both setters.
                MeetingPreference.showUserGuid2 = newValue
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
        }

        // Configure "Show Top Meeting" checkbox
        findPreference<SwitchPreferenceCompat>("pref_showtopmeeting")!!.apply {
            isChecked = MeetingPreference.showDemoMeeting
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                MeetingPreference.showDemoMeeting = newValue as Boolean
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
            // Hidden only for the "sloa" flavor
            isVisible = "jupiter" != "sloa"
        }

        // Configure "Auto Login" checkbox
        findPreference<SwitchPreferenceCompat>("pref_autologin")!!.apply {
            isChecked = MeetingPreference.autoLogin
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                MeetingPreference.autoLogin = newValue as Boolean
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
        }
        // Configure "Disable Screen Snap" checkbox
        findPreference<SwitchPreferenceCompat>("pref_disable_snap")!!.apply {
            isChecked = MeetingPreference.disableScreenSnap
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener{ _, newValue ->
                MeetingPreference.disableScreenSnap = newValue as Boolean
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
        }

        // Configure "Allow Vibrate" checkbox
        findPreference<SwitchPreferenceCompat>("pref_allow_vibrate")!!.apply {
            isChecked = MeetingPreference.allowVibrate
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener{ _, newValue ->
                MeetingPreference.allowVibrate = newValue as Boolean
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
        }



        // Configure "Default Mode" Setting
        findPreference<SegmentSelectPreference>("pref_defaultmode")?.apply {
            // Unlike the switches, which throw through !! if their key is missing, a missing
            // pref_defaultmode is tolerated: ?. skips both the binding and the change listener.
            this.onBinded = {
                val key = it.key
                // The stored value is read through Number, so any numeric type converts. A
                // non-numeric value stored under this key would fail the cast. 1 is the default
                // when nothing is stored.
                it.value = (MeetingPreference.get(key, 1) as Number).toInt()
            }
        }?.setOnPreferenceChangeListener { preference, newValue ->
            val key = preference.key
            // newValue is stored unconverted under the preference's own key, the same key the
            // binder reads back.
            MeetingPreference.put(key, newValue)
            true
        }

        // Configure "Slide to exit sync mode" checkbox
        findPreference<SwitchPreferenceCompat>("pref_slide_to_exitsync")!!.apply {
            isChecked = MeetingPreference.slideToExitSyncMode
            setBoolSummary(this, this.isChecked)

            // Handle the check state change
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener{ _, newValue ->
                MeetingPreference.slideToExitSyncMode = newValue as Boolean
                setBoolSummary(this, newValue)
                true  // Accept the change
            }
        }

        // Configure "About" section and check for version updates
        findPreference<Preference>("pref_about")?.apply {
            // Display the current app version
            summary = getString(
                R.string.current_version,
                (requireActivity().application as FyBaseApplication).version.toString()
            )

            // Show the download dialog when the preference is clicked
            this.setOnPreferenceClickListener {
                // Returning true marks the click as handled.
                showDownloadPageDialog()
                true
            }
        }

        // Configure "Privacy" preference
        findPreference<Preference>("pref_privacy")?.apply {
            this.setOnPreferenceClickListener {
                // Opens a page bundled in the app's assets, so it needs no network.
                JupiterActivityLauncher.showWebViewActivity(
                    requireContext(),
                    "file:///android_asset/privacy.html"
                )
                true
            }
        }

        // Query for new version using coroutine for background work
        CoroutineScope(Dispatchers.Main).launch {
            // Fetch the new version info asynchronously
            val response = withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher. A null response or a null result leaves newver and
                // newverCode unchanged.
                QhDataProvider.checkNewVersion()
            }

            // The screen may have been left while the reply was pending
            if (!isAdded) return@launch

            // Update UI if a new version is found
            if (response?.result != null &&
                response.result?.versionName != (requireActivity().application as FyBaseApplication).version
            ) {
                // Reached only when the server's versionName differs from the running one. The
                // version code is kept too, because the download checks also require a higher
                // code.
                newver = response.result!!.versionName
                newverCode = response.result!!.versionCode
                findPreference<Preference>("pref_about")?.apply {
                    // Display the current app version
                    summary = getString(
                        R.string.current_version,
                        (requireActivity().application as FyBaseApplication).version.toString()
                    )
                }
            }
        }
    }

    // Show the download page dialog with app info and download button
    private fun showDownloadPageDialog() {
        val currver = (requireActivity().application as FyBaseApplication).version;
        val currverCode = (requireActivity().application as FyBaseApplication).versionCode;

        // Starts as a no-op and is replaced once the dialog passes its close function to the
        // second callback. The button handlers call whatever closeFun holds at click time.
        var closeFun: () -> Unit = {}

        QhDialogs.showCustomViewDialog(
            requireContext(),
            R.layout.dialog_client_download,
            { _, customView ->
                // Set app name and current version on the view
                customView.findViewById<TextView>(R.id.client_name).text =
                    getString(R.string.app_name)
                customView.findViewById<TextView>(R.id.client_ver).text =
                    getString(R.string.current_version, currver)

                // Generate and display a QR code for the app download URL
                val sizePx =
                    resources.getDimensionPixelSize(com.melnoto.newmeeting.moon.R.dimen.qrcode_size_sm)
                // The QR code encodes the same download URL that checkNewVersion downloads from.
                val qrCode =
                    CodeUtils.createQRCode(QhGlobalSettings.clientDownloadUrl, sizePx);
                customView.findViewById<ImageView>(R.id.client_qrcode).setImageBitmap(qrCode)

                // Show download button if there's a new version
                customView.findViewById<View>(R.id.opendownload).visibility =
                    if (currver == newver || currverCode >= newverCode) View.GONE else View.VISIBLE

                // Close dialog when the close button is clicked
                customView.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                    closeFun()
                }

                // Start download and close the dialog when the download button is clicked
                customView.findViewById<TextView>(R.id.opendownload).setOnClickListener {
                    checkNewVersion()
                    closeFun()
                }
            },
            { closeFunInternal ->
                closeFun = closeFunInternal
            }
        )
    }

    // Open the download URL in a browser
    private fun openDownloadPage() {
        val url = QhGlobalSettings.clientDownloadUrl
        val uri = Uri.parse(url)
        // ACTION_VIEW needs an app that handles the URL's scheme. Without one, startActivity
        // throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    // Download the new APK if the server reports a newer version
    private fun checkNewVersion() {
        val currver = (requireActivity().application as FyBaseApplication).version;
        val currverCode = (requireActivity().application as FyBaseApplication).versionCode;
        // Both conditions must fail to download. For example, current "2.1"/12 and server "2.2"/13
        // downloads, but server "2.2"/12 does not, because the names differ while the code is not
        // higher.
        if(currver == newver || currverCode >= newverCode) {
            return;
        }

        val url = QhGlobalSettings.clientDownloadUrl
        // The download is started before the toast is shown, and both use the fragment's context.
        ApkUtils.downloadApk(requireContext(), url)
        ShowToast(requireContext(), R.string.downloading)
    }
}
