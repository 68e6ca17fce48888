/*
 * Shows the signed-in user's profile as a preference screen and sends each edit to the server.
 * onCreatePreferences fills the screen from MeetingPreference.user, wires every click and change
 * listener, and registers a receiver that onDestroy unregisters. Each server call runs through
 * QhDataProvider on the IO dispatcher, inside a coroutine started on Main; on success the local
 * copy is updated and a broadcast tells other screens. A new head icon comes from the camera or
 * the gallery, goes through UCrop, arrives in onActivityResult and is then uploaded. WeChat
 * binding starts with WeChatClient.authLogin, which reports back through the listener methods at
 * the end of the class; success leads to bindWechat.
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

import com.garnetro.wechathelper.WeChatClient
import com.garnetro.wechathelper.listener.OnWeChatAuthLoginListener
import com.garnetro.wechathelper.net.response.AccessTokenInfo
import com.garnetro.wechathelper.net.response.WeChatUserInfo
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.BindingPhoneActivity
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.newmeeting.utils.JupiterActivityLauncher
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

class JupiterUserInfoEditFragment : PreferenceFragmentCompat() , OnWeChatAuthLoginListener {
    companion object {

        /**
         * Copies each map entry into the argument Bundle as a String, and a null map gives an
         * empty Bundle.
         */
        fun newInstance(params: Map<String, String>? = null): JupiterUserInfoEditFragment {
            val fragment = JupiterUserInfoEditFragment()
            val args = Bundle()
            params?.let {
                for (key in params.keys) {
                    args.putString(key, params[key])
                }
            }
            fragment.arguments = args

            return fragment
        }

        /**
         * Uses the Bundle as the arguments as it is; it can carry the "changepass", "first" and
         * "bindphone" booleans that onCreatePreferences reads, and a null Bundle skips that check.
         */
        fun newInstance(params: Bundle? = null): JupiterUserInfoEditFragment {
            val fragment = JupiterUserInfoEditFragment()
            fragment.arguments = params

            return fragment
        }
    }

    /**
     * Kept so saveHeadIcon can refresh the picture after an upload; it stays null until
     * onCreatePreferences runs, or if the preference XML has no "pref_headicon".
     */
    private var FHeadIcon: HeadIconPreference? = null

    /**
     * Content URI of photo.jpg in the app's files dir; the camera writes there and UCrop reads it
     * as its source. It is lazy because requireContext needs an attached fragment.
     */
    internal val uri by lazy {
        QhUriUtils.GetUriForFileByFileProvider(
            requireContext(),
            File(requireContext().filesDir, "photo.jpg")
        )
    }

    /**
     * Plain file URI that UCrop writes the cropped image to; each crop overwrites the same file.
     */
    private val crop_uri by lazy {
        Uri.fromFile(File(requireContext().filesDir, "photo_crop.jpg"))
    }

    /**
     * Launchers must be registered while the fragment is being created, which is why this is a
     * field initializer. b is true only when the camera saved a picture to uri; the crop result
     * then returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    internal val capturePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { b ->
        if(b){
            UCrop.of(uri, crop_uri)
                .start(requireActivity(), this)
        }
    }

    // UCrop启动器 选择图片后启动UCrop
    private val SelectPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The gallery returns the picked image URI in the result intent; if RESULT_OK comes
            // back with no data, the !! throws.
            val selectedUri = result.data!!.data
            // 启动 UCrop
            UCrop.of(selectedUri!!, crop_uri)
                .start(requireActivity(), this)
        }
    }

    /**
     * Refreshes the bind-phone summary whenever a user-info update is broadcast, for example the
     * one saveUserInfo sends; a null intent makes p1!! throw.
     */
    private val UserInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            if(p1!!.action == MeetingConst.broadcast_user_info_updatged){
                val pref = findPreference<Preference>("pref_bind_phone")
                pref?.setSummary(MeetingPreference.user.phone)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(com.melnoto.newmeeting.R.xml.jupiter_preference_userinfo, rootKey)
        // Read once here; the phone and WeChat click listeners below test this captured object and
        // do not re-read storage.
        val me = MeetingPreference.user

        FHeadIcon = findPreference<HeadIconPreference>("pref_headicon")
        // Runs on every bind, so a recycled preference view gets the current icon URL again.
        FHeadIcon?.setOnBinded { pref ->
            pref.setHeadIconUrl(with(QhDataProvider) { me.fullHeadIcon })
        }
        // Index 0 of the sheet is the camera and index 1 the gallery; returning true marks the
        // click as handled.
        FHeadIcon?.setOnPreferenceClickListener {  p->
            QhDialogs.showBottomSheetItemsDialog(p.context!!, getString(R.string.select_photo), mutableListOf(getString(R.string.take_photo), getString(R.string.select_album))){ idx->
                if(idx == 0){
                    selectIconByTakePhoto()
                }
                else if(idx==1){
                    selectIconBySelectAlbum()
                }
            }
            true
        }

        val nickname = findPreference<EditTextPreference>("pref_nickname")
        nickname?.let {
            it.setText(me.nickname)

            // One shared listener saves both nickname and email to the server.
            it.setOnPreferenceChangeListener(ThisPreferenceChangeListener)
            it.setOnBindEditTextListener { editText ->
                editText.setSingleLine()
                // Keeps the nickname to one line and at most 20 characters.
                editText.filters = arrayOf(InputFilter.LengthFilter(20))
            }
        }

        val email = findPreference<EditTextPreference>("pref_email")
        email?.let {
            it.setText(me.email)

            it.setOnPreferenceChangeListener(ThisPreferenceChangeListener)
            it.setOnBindEditTextListener{ edt ->
                edt.setSingleLine()
                // The email is limited to 50 characters.
                edt.filters = arrayOf(InputFilter.LengthFilter(50))
            }
        }

        // Changing the password needs a bound phone; without one, the user is offered the binding
        // screen instead.
        findPreference<Preference>("pref_modify_pass")?.setOnPreferenceClickListener {
            val user = MeetingPreference.user!!
            if(user.phone.isNullOrEmpty()){
                QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.bind_phone), getString(R.string.ask_for_bind_phone)){i->
                    if(i == DialogInterface.BUTTON_POSITIVE){
                        showBindPhoneActivity()
                    }
                }
            }
            else {
                doChangePassword()
            }
            true
        }

        findPreference<Preference>("pref_bind_phone")?.let {
            val user = me
            // Shows the bound number, or a hint when there is none.
            it.summary = if(user.phone.isNullOrEmpty()) getString(R.string.hint_bind_phone) else user.phone

            it.setOnPreferenceClickListener{
                // A click only opens binding while the captured user has no phone; once one is
                // bound, the click does nothing.
                if(user.phone.isNullOrEmpty()) {
                    showBindPhoneActivity()
                }
                true
            }
        }

        findPreference<Preference>("pref_bind_wechat")?.let {
            val user = me
            // The summary reads "bound" once an openId exists.
            it.summary = getString(if(user.openId.isNullOrEmpty()) R.string.hint_bind_wechat else R.string.binded)

            it.setOnPreferenceClickListener {
                // WeChat authorization starts only while there is no openId.
                if(user.openId.isNullOrEmpty()){
                    onAuthLogin()
                }

                true
            }
        }

        // The arguments can open the password dialog at once (first hides the old-password field)
        // and the binding screen as well; when both flags are set, both open.
        arguments?.let {
            val changepass = it.getBoolean("changepass", false)
            val first = it.getBoolean("first", false)
            if(changepass){
                doChangePassword(first)
            }

            val bindphone = it.getBoolean("bindphone", false)
            if(bindphone)
                showBindPhoneActivity()
        }

        findPreference<Preference>("pref_settings")?.setOnPreferenceClickListener { p->
            JupiterActivityLauncher.showSettingsActivity(requireContext())
            true
        }

        findPreference<Preference>("pref_close_account")?.setOnPreferenceClickListener { p->
            closeAccount()
            true
        }

        // Paired with the unregister in onDestroy; this runs once per fragment instance, so the
        // two calls stay balanced.
        requireContext().registerReceiver(UserInfoReceiver, IntentFilter(MeetingConst.broadcast_user_info_updatged))
    }

    /**
     * UCrop.start(activity, fragment) returns its result to this fragment's onActivityResult, not
     * to the Activity Result launchers. When the crop output cannot be turned into a file path,
     * the upload is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val croppedUri: Uri? = UCrop.getOutput(data!!)
            val path = QhUriUtils.getFilePathFromUri_OLD(requireContext(), croppedUri)
            path?.let {
                saveHeadIcon(it)
            }
        }
    }

    /**
     * Unregisters the receiver that onCreatePreferences registered, before the fragment is torn
     * down.
     */
    override fun onDestroy() {
        requireContext().unregisterReceiver(UserInfoReceiver)
        super.onDestroy()
    }

    /**
     * Maps each preference key to the server field name. Returning true lets the preference store
     * and show the new text at once, before the server answers, and a failed save does not undo
     * it.
     */
    private val ThisPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(p0: Preference, p1: Any?): Boolean {
            val key = p0.key
            if(key == "pref_nickname"){
                saveUserInfo("Nickname", p1 as String)
            }
            else if(key == "pref_email"){
                saveUserInfo("Email", p1 as String)
            }

            return true
        }

    }

    internal fun showBindPhoneActivity(){
        startActivity(Intent(requireContext(), BindingPhoneActivity::class.java))
    }

    /**
     * first = true hides the old-password panel, for a user setting a password for the first time.
     */
    private fun doChangePassword(first:Boolean = false) {
        // Clears all three fields after a failed change and puts the cursor back in the
        // old-password field.
        val clearpass = { v:View->
            v.findViewById<EditText>(R.id.edit_oldpass).setText("")
            v.findViewById<EditText>(R.id.edit_newpass1).setText("")
            v.findViewById<EditText>(R.id.edit_newpass2).setText("")

            v.findViewById<EditText>(R.id.edit_oldpass).requestFocus()
        }
        // The first lambda sets up the dialog view; the second runs when the user confirms and
        // gets onclose to dismiss the dialog.
        QhDialogs.showChangePassDialog(requireContext(),
            getString(R.string.change_pass),
            R.layout.dialog_change_password,
            {v ->
                if(first)
                    v.findViewById<View>(R.id.pnl_oldpass).visibility = View.GONE
                v.findViewById<View>(R.id.panel_progress).visibility = View.GONE

                v.findViewById<EditText>(R.id.edit_oldpass).requestFocus()

                val viewPass:(View)->Unit = {
                    val iv = it as ImageView
                    val panel = iv.parent as ViewGroup
                    val edt = panel.getChildAt(0) as EditText
                    if(edt.transformationMethod is HideReturnsTransformationMethod){
                        edt.transformationMethod = PasswordTransformationMethod.getInstance()
                        iv.colorFilter = null
                    }
                    else {
                        iv.setColorFilter(
                            ContextCompat.getColor(requireContext(), com.melnoto.newmeeting.moon.R.color.colorPrimary))
                        edt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    }

                }

            }
        ){v, onclose ->
            val oldpass = v.findViewById<EditText>(R.id.edit_oldpass).text.toString()
            val newpass1 = v.findViewById<EditText>(R.id.edit_newpass1).text.toString()
            val newpass2 = v.findViewById<EditText>(R.id.edit_newpass2).text.toString()
            val pb = v.findViewById<View>(R.id.panel_progress)

            // Only the new password is checked here: it must be non-empty and typed the same
            // twice. For example, "abc" and "abd" show the input error and send no request; the
            // old password may be empty.
            if(newpass1.isNotEmpty() && newpass1 == newpass2){
                pb.visibility = View.VISIBLE
                // This scope is not tied to the fragment's lifecycle, so the failure path checks
                // context before showing a toast.
                CoroutineScope(Dispatchers.Main).launch {
                    val r = withContext(Dispatchers.IO){
                        QhDataProvider.changePass(oldpass, newpass1)
                    }

                    pb.visibility = View.GONE
                    // The dialog closes only when the call succeeded and the result is true; in
                    // every other case the fields are cleared and the dialog stays open.
                    if(r.success && r.result == true){
                        ShowToast(v.context.applicationContext, R.string.password_changed)
                        onclose()
                    }
                    else {
                        clearpass(v)
                        context?.let {  ctx->
                            ShowToast(ctx, R.string.change_password_error)
                        }
                    }
                }

            }
            else{
                context?.let {  ctx->
                    ShowToast(ctx, R.string.input_password_error)
                }
            }
        }
    }

    private fun saveUserInfo(key:String, value:String){
        // The application context is taken before launching, so the toast and the broadcast still
        // work if the fragment detaches during the call.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val r =  withContext(Dispatchers.IO){
                QhDataProvider.saveUserInfo(key, value)
            }

            // Success here also requires code 200; a failure changes nothing and shows no message.
            if(r.success && r.code==200 && r.result == true){
                // The local key is the lower-cased field name, so "Nickname" is stored under
                // "user.nickname".
                MeetingPreference.put("user.${key.lowercase()}", value)

                Toast.makeText(appContext, appContext.getString(R.string.save_success), Toast.LENGTH_SHORT).show()

                // This broadcast also reaches this fragment's own UserInfoReceiver.
                appContext.sendBroadcast(Intent(MeetingConst.broadcast_user_info_updatged))
            }
        }
    }

    /**
     * Uploads the cropped file and, on success, reloads the icon URL from the stored user and
     * sends the head-icon-changed broadcast.
     */
    private fun saveHeadIcon(path:String){
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO) {
                QhDataProvider.saveUserHeadIcon(File(path))
            }

            if( r.success && r.result == true)
            {
                FHeadIcon?.setHeadIconUrl(with(QhDataProvider) { MeetingPreference.user.fullHeadIcon })
                appContext.sendBroadcast(Intent(MeetingConst.broadcast_user_headicon_changed))
            }
        }
    }

    internal fun selectIconBySelectAlbum(){
        val photoPickerIntent  = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        SelectPhotoLauncher.launch(photoPickerIntent)
    }

    internal fun selectIconByTakePhoto(){
        val permissions = arrayOf(Manifest.permission.CAMERA)
        CoroutineScope(Dispatchers.Main).launch {
            // Suspends until the user answers the runtime CAMERA permission prompt; if it is
            // refused, nothing happens.
            val r = request(*permissions)
            if(r.isGranted()) {
                capturePhotoLauncher.launch(uri)
            }
        }
    }

    /**
     * The callback runs on Main. If the call fails with an empty or null error, the callback is
     * never called.
     */
    private fun bindWechat(unionid:String, callback:(Boolean, String?)->Unit){
        CoroutineScope(Dispatchers.Main).launch {
            val r = withContext(Dispatchers.IO){
                QhDataProvider.bindWechat(unionid)
            }
            // 绑定微信成功
            if(r.success && r.result == true){
                callback(true, null)
            }
            else if(!r.error.isNullOrEmpty()){
                callback(false, r.error)
            }
        }
    }

    private fun closeAccount(){
        // On confirmation the server closes the account. On success the login screen opens,
        // auto-login is turned off, the stored password is cleared and the host activity finishes;
        // a failure shows nothing.
        QhDialogs.showOkCancelDialog(requireContext(), getString(R.string.confirm), getString(R.string.hint_action_close_account)){i->
            if(i == DialogInterface.BUTTON_POSITIVE){
                CoroutineScope(Dispatchers.Main).launch {
                    val r = withContext(Dispatchers.IO){
                        QhDataProvider.closeAccount()
                    }
                    if(r.success && r.result == true){
                        ActivityLauncher.showLoginActivity(requireContext())
                        MeetingPreference.autoLogin = false
                        MeetingPreference.password = ""

                        requireActivity()?.finish()
                    }
                }
            }
        }
    }

    /**
     * 开始授权登录
     */
    override fun onWeChatAuthLoginStart() {
        // Called by WeChatClient when the authorization starts.
        ShowToast(requireContext(), getString(R.string.wechat_auth_login_start))
    }

    /**
     * 授权成功
     *
     * @param accessTokenInfo 授权信息
     * @param weChatUserInfo  用户信息
     */
    override fun onWeChatAuthLoginSuccess(
        accessTokenInfo: AccessTokenInfo?,
        weChatUserInfo: WeChatUserInfo?
    ) {
        ShowToast(requireContext(), getString(R.string.wechat_auth_login_suc))
        // Both objects must be present to bind; a null unionid is sent as an empty string.
        if(accessTokenInfo != null && weChatUserInfo != null) {
            val unionid = accessTokenInfo.unionid ?: ""
            bindWechat(unionid){v,e->
                if(v){
                    // Writes openId into the stored user and saves it back, so later reads of
                    // MeetingPreference.user see the binding.
                    MeetingPreference.user!!.also {
                        it.openId = unionid
                        MeetingPreference.user = it
                    }
                    ShowToast(requireContext(), R.string.bind_success)

                    // Updates only the summary; the click listener still tests the user captured
                    // in onCreatePreferences.
                    findPreference<Preference>("pref_bind_wechat")?.let {
                        it.summary = getString(R.string.binded)
                    }
                }
                else if(!e.isNullOrEmpty()){
                    ShowToast(requireContext(), e)
                }
            }
        }
    }

    /** 授权取消  */
    override fun onWeChatAuthLoginCancel() {
        // Called when the user cancels the WeChat authorization.
        ShowToast(requireContext(), getString(R.string.wechat_auth_login_cancel))
    }

    /** 授权拒绝  */
    override fun onWeChatAuthLoginAuthDenied() {
        // Called when the user denies the WeChat authorization.
        ShowToast(requireContext(), getString(R.string.wechat_auth_ligin_deny))
    }

    /**
     * 错误
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    override fun onWeChatAuthLoginError(errorCode: Int?, errorMessage: String?) {
        // The toast reads "<error-code label>:<code>,<error-info label>:<message>", and null
        // values appear as "null".
        ShowToast(requireContext(), getString(R.string.wechat_auth_login_errcode)+":"+errorCode+","
                +getString(R.string.wechat_auth_login_errinfo)+":"+errorMessage)
    }

    /**
     * 未安装微信
     */
    override fun onNotInstall() {
        // Called when WeChat is not installed, so no authorization can start.
        ShowToast(requireContext(), getString(R.string.wechat_uninstall))
    }

    fun onAuthLogin() {
        // This fragment is passed as the listener, so the results arrive in the onWeChatAuthLogin
        // methods above.
        WeChatClient.authLogin(this)
    }

}
