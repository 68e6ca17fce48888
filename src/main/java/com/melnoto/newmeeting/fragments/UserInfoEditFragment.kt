/*
 * Shows the signed-in user's profile as a preference screen and sends each edit to the server
 * through QhDataProvider. Text edits go through ThisPreferenceChangeListener into saveUserInfo.
 * That stores the value locally on success and broadcasts an update, which UserInfoReceiver uses
 * to refresh the phone summary. A new head icon comes from the camera or the album, is cropped by
 * UCrop, reaches onActivityResult and is uploaded by saveHeadIcon. The receiver is registered in
 * onCreatePreferences and must be unregistered in onDestroy. Fragment arguments can open the
 * password dialog or the phone binding screen as soon as the screen is built.
 */
package com.melnoto.newmeeting.fragments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.BindingPhoneActivity
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.utils.QhUriUtils
import com.galvotec.fycommon.ShowToast
import com.galvotec.liveboard.common.HeadIconPreference
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zlc.season.permissionx.request

class UserInfoEditFragment : PreferenceFragmentCompat() {
	/**
	 * Kept so saveHeadIcon can refresh the shown icon after an upload; stays null if the layout
	 * has no "pref_headicon" entry.
	 */
	private var FHeadIcon: HeadIconPreference? = null
	/**
	 * Content Uri from the FileProvider, which the camera app writes into. The same file is
	 * overwritten on every capture and then used as UCrop's source. It is lazy because
	 * requireContext only works once the fragment is attached.
	 */
	private val uri by lazy { QhUriUtils.GetUriForFileByFileProvider(requireContext(), File(requireContext().filesDir, "photo.jpg")) }
	/**
	 * Crop output file in the app's files directory, overwritten by every crop.
	 */
	private val crop_uri by lazy { Uri.fromFile(File(requireContext().filesDir, "photo_crop.jpg")) }

	/**
	 * TakePicture only reports success, and the image is already in uri. Starting UCrop with this
	 * fragment sends its result to onActivityResult with UCrop.REQUEST_CROP.
	 */
	private val capturePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
		if (success) UCrop.of(uri, crop_uri).start(requireActivity(), this)
	}

	/**
	 * The picked image's Uri comes back in the result Intent's data.
	 */
	private val SelectPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == Activity.RESULT_OK) {
			UCrop.of(it.data!!.data!!, crop_uri).start(requireActivity(), this)
		}
	}

	private val UserInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent) {
			// The same action is sent by saveUserInfo, so this also fires after this screen's own
			// edits.
			if (intent.action == MeetingConst.broadcast_user_info_updatged) {
				findPreference<Preference>("pref_bind_phone")?.setSummary(MeetingPreference.user.phone)
			}
		}
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		setPreferencesFromResource(R.xml.preference_userinfo, rootKey)
		val user = MeetingPreference.user
		// The icon URL is set in the bind callback because the preference's view does not exist
		// yet while preferences are being created.
		FHeadIcon = findPreference<HeadIconPreference>("pref_headicon")?.apply {
			setOnBinded { preference ->
				preference.setHeadIconUrl(with(QhDataProvider) { user.fullHeadIcon })
			}
			setOnPreferenceClickListener {
				// Item 0 is take photo and item 1 is album, matching the list order.
				QhDialogs.showBottomSheetItemsDialog(it.context, getString(R.string.select_photo), mutableListOf<String>(
					getString(R.string.take_photo),
					getString(R.string.select_album)
				)) { index: Int ->
					when (index) {
						0 -> selectIconByTakePhoto()
						1 -> selectIconBySelectAlbum()
					}
				}
				// Returning true marks the click as handled.
				true
			}
		}

		findPreference<EditTextPreference>("pref_nickname")?.apply {
			text = user.nickname
			onPreferenceChangeListener = ThisPreferenceChangeListener
			setOnBindEditTextListener { et ->
				et.setSingleLine()
				// Caps input at 20 characters; the email field below allows 50.
				et.filters = arrayOf(InputFilter.LengthFilter(20))
			}
		}
		findPreference<EditTextPreference>("pref_email")?.apply {
			text = user.email
			onPreferenceChangeListener = ThisPreferenceChangeListener
			setOnBindEditTextListener { et ->
				et.setSingleLine()
				et.filters = arrayOf(InputFilter.LengthFilter(50))
			}
		}
		findPreference<EditTextPreference>("pref_org")?.apply {
			text = user.orgName
			onPreferenceChangeListener = ThisPreferenceChangeListener
			setOnBindEditTextListener { et ->
				et.setSingleLine()
				et.filters = arrayOf(InputFilter.LengthFilter(20))
			}
			// With FLAVOR fixed at "jupiter" this is false, so the organisation entry is hidden.
			isVisible = FLAVOR != "jupiter"
		}
		findPreference<EditTextPreference>("pref_title")?.apply {
			text = user.title
			onPreferenceChangeListener = ThisPreferenceChangeListener
			setOnBindEditTextListener { et ->
				et.setSingleLine()
				et.filters = arrayOf(InputFilter.LengthFilter(20))
			}
			// Evaluates to false for "jupiter", so the title entry is hidden too.
			isVisible = FLAVOR != "sloa" && FLAVOR != "jupiter"
		}
		findPreference<PreferenceGroup>("cate_security")?.apply {
			// "jupiter" is not "sloa", so the security group stays visible.
			isVisible = FLAVOR != "sloa"
		}
		findPreference<Preference>("pref_modify_pass")?.apply {
			setOnPreferenceClickListener {
				// Re-reads the user at click time so a phone number bound after creation is seen.
				val user = MeetingPreference.user!!
				// Changing the password needs a bound phone; without one, the user is offered the
				// binding screen instead.
				if (user.phone.isNullOrEmpty()) {
					QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.bind_phone), getString(R.string.ask_for_bind_phone)) { action ->
						if (action == DialogInterface.BUTTON_POSITIVE) {
							showBindPhoneActivity()
						}
					}
				} else {
					doChangePassword()
				}
				true
			}
			isVisible = FLAVOR != "sloa"
		}
		findPreference<Preference>("pref_bind_phone")?.apply {
			// An empty or null phone shows a hint instead of a blank summary.
			summary = if (user.phone.isNullOrEmpty()) getString(R.string.hint_bind_phone) else user.phone
			setOnPreferenceClickListener {
				showBindPhoneActivity()
				true
			}
			isVisible = FLAVOR != "sloa"
		}
		// "changepass" (with an optional "first") opens the password dialog, and "bindphone" opens
		// the binding screen. Both can fire on the same creation.
		arguments?.run {
			if (getBoolean("changepass", false)) {
				doChangePassword(getBoolean("first", false))
			}
			if (getBoolean("bindphone", false)) {
				showBindPhoneActivity()
			}
		}
		findPreference<Preference>("pref_settings")?.apply {
			setOnPreferenceClickListener {
				ActivityLauncher.showSettingsActivity(requireContext())
				true
			}
			isVisible = FLAVOR != "sloa"
		}
		// Must stay paired with the unregister in onDestroy.
		requireContext().registerReceiver(UserInfoReceiver, IntentFilter(MeetingConst.broadcast_user_info_updatged))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only successful crop results are handled; a cancelled crop leaves the icon unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
			// Turns the crop output Uri into a file path; a null path skips the upload.
			val path = QhUriUtils.getFilePathFromUri_OLD(requireContext(), UCrop.getOutput(data!!))
			path?.let {
				saveHeadIcon(it)
			}
		}
	}

	override fun onDestroy() {
		requireContext().unregisterReceiver(UserInfoReceiver)
		super.onDestroy()
	}

	fun showBindPhoneActivity() {
		startActivity(Intent(requireContext(), BindingPhoneActivity::class.java))
	}

	/**
	 * first hides the old-password row, for a user setting a password for the first time.
	 */
	private fun doChangePassword(first: Boolean = false) {
		// Clears all three fields and refocuses the old password after a failed change.
		fun View.clearpass() {
			findViewById<EditText>(R.id.edit_oldpass).setText("")
			findViewById<EditText>(R.id.edit_newpass1).setText("")
			findViewById<EditText>(R.id.edit_newpass2).setText("")
			findViewById<EditText>(R.id.edit_oldpass).requestFocus()
		}

		QhDialogs.showChangePassDialog(
			context = requireContext(),
			title = getString(R.string.change_pass),
			layout = R.layout.dialog_change_password,
			initia = {
				if (first) {
					it.findViewById<View>(R.id.pnl_oldpass).visibility = View.GONE
				}
				it.findViewById<View>(R.id.panel_progress).visibility = View.GONE
				it.findViewById<EditText>(R.id.edit_oldpass).requestFocus()
				val showpass = { v: View ->
					val cb = v as ImageView
					val et = (cb.parent as ViewGroup).getChildAt(0) as EditText
					if (et.transformationMethod is HideReturnsTransformationMethod) {
						et.transformationMethod = PasswordTransformationMethod.getInstance()
						cb.setColorFilter(null)
					} else {
						cb.setColorFilter(ContextCompat.getColor(requireContext(), com.melnoto.newmeeting.moon.R.color.colorPrimary))
						et.transformationMethod = HideReturnsTransformationMethod.getInstance()
					}
				}
			},
			onaction = { it: View, onclose: () -> Unit ->
				val oldpass = it.findViewById<EditText>(R.id.edit_oldpass).text.toString()
				val newpass1 = it.findViewById<EditText>(R.id.edit_newpass1).text.toString()
				val newpass2 = it.findViewById<EditText>(R.id.edit_newpass2).text.toString()
				val progressbar = it.findViewById<View>(R.id.panel_progress)
				if (newpass1.length <= 0 || newpass1 != newpass2) {
					context?.let { ctx -> ShowToast(ctx, R.string.input_password_error) }
				} else {
					progressbar.visibility = View.VISIBLE
					CoroutineScope(Dispatchers.Main).launch {
						// The server call runs on the IO dispatcher, and the progress panel and
						// toasts are updated back on Main.
						val rp = withContext(Dispatchers.IO) {
							QhDataProvider.changePass(oldpass, newpass1)
						}
						progressbar.visibility = View.GONE
						// Both success and a result of true are required before the dialog closes.
						if (rp.success && rp.result == true) {
							// The application context is used because onclose may dismiss the
							// dialog that owns this view.
							ShowToast(it.context.applicationContext, R.string.password_changed)
							onclose()
						} else {
							it.clearpass()
							context?.let { ctx -> ShowToast(ctx, R.string.change_password_error) }
						}
					}
				}
			}
		)
	}

	/**
	 * The server key is lowercased for local storage, so "Nickname" is saved under
	 * "user.nickname". The application context is taken up front so the toast and broadcast do not
	 * need the fragment.
	 */
	private fun saveUserInfo(key: String, value: String) {
		val appContext = requireContext().applicationContext
		CoroutineScope(Dispatchers.Main).launch {
			val rp = withContext(Dispatchers.IO) {
				QhDataProvider.saveUserInfo(key, value)
			}
			// All three checks must pass. Otherwise nothing is stored locally and no message is
			// shown.
			if (rp.success && rp.code == 200 && rp.result == true) {
				MeetingPreference.put("user.${key.lowercase()}", value)
				Toast.makeText(appContext, appContext.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
				appContext.sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
			}
		}
	}

	private fun saveHeadIcon(path: String) {
		val appContext = requireContext().applicationContext
		CoroutineScope(Dispatchers.Main).launch {
			val rp = withContext(Dispatchers.IO) {
				QhDataProvider.saveUserHeadIcon(File(path))
			}
			if (rp.success && rp.result == true) {
				// The URL is rebuilt from the user currently stored in MeetingPreference.
				FHeadIcon?.setHeadIconUrl(with(QhDataProvider) { MeetingPreference.user.fullHeadIcon })
				// Lets other screens know the icon changed; this fragment does not listen for this
				// action.
				appContext.sendBroadcast(Intent(MeetingConst.broadcast_user_headicon_changed))
			}
		}
	}

	/**
	 * Maps preference keys to server field names, and unknown keys are ignored. It always returns
	 * true, so the preference keeps the new value before the server replies.
	 */
	private val ThisPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newvalue ->
		when (preference.key) {
			"pref_nickname" -> saveUserInfo("Nickname", newvalue as String)
			"pref_org" -> saveUserInfo("Org", newvalue as String)
			"pref_title" -> saveUserInfo("Title", newvalue as String)
			"pref_email" -> saveUserInfo("Email", newvalue as String)
			"pref_gender" -> saveUserInfo("Gender", newvalue as String)

		}
		true
	}

	private fun selectIconBySelectAlbum() {
		val intents = Intent(Intent.ACTION_PICK)
		intents.type = "image/*"
		SelectPhotoLauncher.launch(intents)
	}

	private fun selectIconByTakePhoto() {
		CoroutineScope(Dispatchers.Main).launch {
			// The CAMERA permission is requested first; if it is denied, nothing happens.
			val result = request(Manifest.permission.CAMERA)
			if (result.isGranted) {
				capturePhotoLauncher.launch(uri)
			}
		}
	}

	companion object {
		// Build flavor this fragment is compiled for
		private const val FLAVOR = "jupiter"

		/**
		 * Each map entry is put as a String argument. A null map gives an empty Bundle.
		 */
		fun newInstance(params: Map<String, String>? = null): UserInfoEditFragment {
			val argument = Bundle().apply {
				params?.run {
					for (key in this.keys) {
						putString(key, this[key])
					}
				}
			}
			return UserInfoEditFragment().apply {
				this.arguments = argument
			}
		}

		/**
		 * The Bundle becomes the arguments unchanged, so its values keep their types.
		 */
		fun newInstance(params: Bundle? = null): UserInfoEditFragment {
			return UserInfoEditFragment().apply {
				this.arguments = params
			}
		}
	}
}
