/*
 * Builds the app's settings screen from a preference XML and ties each switch to a property of
 * MeetingPreference. Every switch is first set from the stored value, and its change listener
 * writes the new value back. When the screen is created, a coroutine asks QhDataProvider for the
 * latest client version. If that version differs from the running one, it stores the name and code
 * in newver and newverCode and adds a note to the about summary. The download dialog and
 * checkNewVersion read those two fields to decide whether a newer APK can be fetched. Until the
 * check returns they stay at "" and 0.
 */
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
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseApplication
import com.galvotec.fycommon.ShowToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        /**
         * Each map entry is copied into the arguments Bundle as a string. A null map gives an
         * empty Bundle.
         */
        fun newInstance(params: Map<String, String>? = null) = SettingsFragment().apply {
            arguments = Bundle().apply {
                params?.let { p ->
                    p.keys.forEach { key -> putString(key, p[key]) }
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Every switch lookup below uses !!, so each of those keys must exist in this XML, or
        // creation throws a NullPointerException.
        setPreferencesFromResource(R.xml.preference_settings, rootKey)

        // leaves the switch summaries unchanged
        val setboolsummary =
            { pref: Preference, b: Boolean ->
            }
        // Each switch follows the same pattern: show the stored value, then persist changes.
        // Returning true from the listener accepts the change, so the switch flips; returning
        // false would keep the old state.
        findPreference<SwitchPreferenceCompat>("pref_keep_screen_on")!!.let {

            it.isChecked = MeetingPreference.keepScreenon
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val isOn = newvalue as Boolean
                MeetingPreference.keepScreenon = isOn
                setboolsummary(pref, isOn)
                true
            }
        }
        findPreference<SwitchPreferenceCompat>("pref_showtips")!!.let {

            it.isChecked = MeetingPreference.showUserGuid
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val isOn = newvalue as Boolean
                MeetingPreference.showUserGuid = isOn
                // Both guide flags are set from the one switch, so they always hold the same value
                // after a change here.
                MeetingPreference.showUserGuid2 = isOn
                setboolsummary(pref, isOn)
                true
            }
        }

        findPreference<SwitchPreferenceCompat>("pref_showtopmeeting")!!.let {

            it.isChecked = MeetingPreference.showDemoMeeting
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val isOn = newvalue as Boolean
                MeetingPreference.showDemoMeeting = isOn
                setboolsummary(pref, isOn)
                true
            }
            // hidden only in the sloa flavor; this build is the jupiter flavor
            it.isVisible = "jupiter" != "sloa"
        }

        findPreference<SwitchPreferenceCompat>("pref_autologin")!!.let {
            it.isChecked = MeetingPreference.autoLogin
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val isOn = newvalue as Boolean
                MeetingPreference.autoLogin = isOn
                setboolsummary(pref, isOn)
                true
            }
        }

        findPreference<SwitchPreferenceCompat>("pref_disable_snap")!!.let {
            it.isChecked = MeetingPreference.disableScreenSnap
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val b = newvalue as Boolean
                MeetingPreference.disableScreenSnap = b
                setboolsummary(pref, b)
                true
            }
        }

        findPreference<SwitchPreferenceCompat>("pref_allow_vibrate")!!.apply {
            isChecked = MeetingPreference.allowVibrate
            setboolsummary(this, isChecked)
            setOnPreferenceChangeListener { pref, newValue ->
                val b = newValue as Boolean
                MeetingPreference.allowVibrate = b
                setboolsummary(pref, b)
                true
            }
        }

        // This preference uses ?. instead of !!, so the screen still loads if the key is absent.
        // onBinded reads the stored int, defaulting to 1, each time the view is bound.
        findPreference<SegmentSelectPreference>("pref_defaultmode")?.apply {

            onBinded = {
                val mode = MeetingPreference.get(it.key, 1) as Int
                it.value = mode
            }

            setOnPreferenceChangeListener { pref, newValue ->
                MeetingPreference.put(pref.key, newValue)
                true
            }
        }

        findPreference<SwitchPreferenceCompat>("pref_slide_to_exitsync")!!.let {
            it.isChecked = MeetingPreference.slideToExitSyncMode
            setboolsummary(it, it.isChecked)
            it.setOnPreferenceChangeListener { pref, newvalue ->
                val b = newvalue as Boolean
                MeetingPreference.slideToExitSyncMode = b
                setboolsummary(pref, b)
                true
            }
        }

        val about = findPreference<Preference>("pref_about")
        about?.apply {
            var currver = (requireActivity().application as FyBaseApplication).getVersion()
            summary = getString(R.string.current_version, currver)
            setOnPreferenceClickListener {
                checkNewVersion()
                return@setOnPreferenceClickListener true
            }
            // A Preference keeps a single click listener, and this one is set last, so tapping the
            // about entry opens the download dialog.
            setOnPreferenceClickListener {
                showDownloadPageDialog()
                return@setOnPreferenceClickListener true
            }
        }

        // asks the server for a newer client and notes it in the about summary
        CoroutineScope(Dispatchers.Main).launch {
            // The version request runs on the IO dispatcher, and the result is handled back on
            // Main.
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.checkNewVersion()
            }
            // The network wait may outlast the fragment, and requireActivity and getString would
            // throw once it is detached.
            if (!isAdded) return@launch
            // This compares only the version name strings. For example, server "2.1.0" against
            // local "2.0.5" counts as new, and any server name that differs from the local one
            // counts the same way.
            if (result?.result != null &&
                result.result?.versionName
                != (requireActivity().application as FyBaseApplication).getVersion()
            ) {
                // The name and code are kept for showDownloadPageDialog and checkNewVersion; the
                // !! is covered by the null check above.
                newver = result.result!!.versionName
                newverCode = result.result!!.versionCode
                about?.summary = getString(
                    R.string.current_version,
                    (requireActivity().application as FyBaseApplication).getVersion()
                ) + getString(R.string.has_new_version, newver)
            }
        }
    }

    private fun showDownloadPageDialog() {
        var currver = (requireActivity().application as FyBaseApplication).getVersion()
        var currverCode = (requireActivity().application as FyBaseApplication).getVersionCode()
        // This starts as a no-op. The dialog's second callback replaces it with the dialog's close
        // function, and the close and download buttons call it.
        var closeFun: () -> Unit = {}
        QhDialogs.showCustomViewDialog(requireContext(), R.layout.dialog_client_download,
            { dlg, view ->
                view.findViewById<TextView>(R.id.client_name).apply {
                    text = getString(R.string.app_name)
                }

                view.findViewById<TextView>(R.id.client_ver).apply {
                    text = getString(R.string.current_version, currver)
                    // The "new version" text is appended only after the background check has
                    // filled newver.
                    if (newver.isNotEmpty())
                        append(getString(R.string.has_new_version, newver))
                }

                val qrCodeSize = resources.getDimensionPixelSize(
                    com.melnoto.newmeeting.moon.R.dimen.qrcode_size_sm
                )
                view.findViewById<ImageView>(R.id.client_qrcode).apply {
                    // The QR code encodes the same download URL that checkNewVersion passes to
                    // ApkUtils.downloadApk.
                    val bitmap = CodeUtils.createQRCode(
                        QhGlobalSettings.clientDownloadUrl,
                        qrCodeSize
                    )
                    setImageBitmap(bitmap)
                }

                view.findViewById<View>(R.id.opendownload).apply {
                    // The button is hidden when the names match or the code is not higher. For
                    // example, current code 35 against new code 36 with different names shows it.
                    // Before the check returns, newverCode is 0, so any current code of 0 or more
                    // hides it.
                    visibility = if (currver == newver || currverCode >= newverCode) View.GONE else View.VISIBLE
                }

                view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                    closeFun()
                }

                // The click starts the download through checkNewVersion and then closes the
                // dialog.
                view.findViewById<TextView>(R.id.opendownload).setOnClickListener {
                    checkNewVersion()
                    closeFun()
                }
            }, {
                closeFun = it
            }
        )
    }

    private var newver = ""
    private var newverCode = 0

    private fun openDownloadPage() {
        val uri = Uri.parse(QhGlobalSettings.clientDownloadUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun checkNewVersion() {
        var currver = (requireActivity().application as FyBaseApplication).getVersion()
        var currverCode = (requireActivity().application as FyBaseApplication).getVersionCode()

        // Both conditions must hold: a different name and a strictly higher code. When they do,
        // the APK download starts and a toast says it is downloading.
        if (currver != newver && currverCode < newverCode) {
            ApkUtils.downloadApk(requireContext(), QhGlobalSettings.clientDownloadUrl)
            ShowToast(requireContext(), R.string.downloading)
        }
    }
}
