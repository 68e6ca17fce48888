/*
 * Shows the last page of the meeting-build flow. Once the view exists, it fetches the current
 * meeting's details off the main thread, then fills in the name, time, code and a QR code and
 * wires up two buttons. Enter broadcasts a meeting-updated intent, opens the live meeting screen
 * and finishes the host activity. Share builds a link from a manifest meta-data prefix plus the
 * meeting code and sends it to a WeChat chat as a web page. The share listener only logs each
 * outcome, except when WeChat is missing.
 */
package com.melnoto.newmeeting.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.king.zxing.util.CodeUtils
import com.garnetro.wechathelper.WeChatClient
import com.garnetro.wechathelper.enums.Scene
import com.garnetro.wechathelper.listener.OnWeChatShareListener
import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.meeting.utils.VibrateUtils
import com.melnoto.newmeeting.BuildConfig
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingSuccessBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.newmeeting.utils.ActivityLauncher
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.galvotec.fycommon.ShowToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildMeetingSuccessFragment : Fragment(), IBuildMeetingFragment {
    /**
     * Assigned in onCreateView, so loadMeetingInfo's callback and the click listeners depend on
     * running after the view has been created.
     */
    private lateinit var FBinding: FragmentBuildMeetingSuccessBinding

    /**
     * Lazy, so getString first runs when title is read, and the fragment must be attached by then.
     */
    private val titleValue : String by lazy {
        getString(R.string.save_success)
    }
    override val title: String
        get() = titleValue

    /**
     * Always true, so the host can move past this page without any check.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    override fun onPageEnd() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        FBinding = FragmentBuildMeetingSuccessBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sharing is hidden for the "sloa" flavor
        FBinding.txtShare.visibility = if (BuildConfig.FLAVOR == "sloa") View.INVISIBLE else View.VISIBLE
        // The callback runs only after a successful fetch. On failure the text fields keep their
        // layout values and no click listeners are attached, so Enter and Share do nothing.
        loadMeetingInfo {
            FBinding.txtTitle.text = getString(R.string.meetingname) +"："+ it.name
            FBinding.txtTime.text =  it.startTime
            FBinding.txtCode.text = getString(R.string.meeting_code) +"："+ it.code

            val codePicSize = resources.getDimensionPixelSize(com.melnoto.newmeeting.moon.R.dimen.qrcode_size_sm)
            val pic = CodeUtils.createQRCode("qhmeeting://${it.code}",codePicSize)
            FBinding.qrcode.setImageBitmap(pic)
            FBinding.txtEnter.setOnClickListener { v->
                requireContext().sendBroadcast(Intent(MeetingConst.broadcast_meeting_updated))
                // The meeting id comes from MeetingEditor.currMeeting, not from the fetched info.
                ActivityLauncher.showMeetingLiveActivity(requireActivity(), MeetingPreference.user, MeetingEditor.currMeeting.id)
                requireActivity().finish()
            }
            FBinding.txtShare.setOnClickListener { v ->
                val appName = resources.getString(
                    requireContext().packageManager.getPackageInfo(
                        requireContext().packageName,
                        0
                    ).applicationInfo.labelRes
                )
                // The empty-string default means a missing key leaves the prefix empty, and the
                // shared link is then just the code.
                val urlPrefix: String? = requireContext().packageManager.getApplicationInfo(
                    requireContext().packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString(MeetingConst.MEETING_SHARE_URL,"")
                // For example, prefix "P" and code "123" give "P123".
                val shareUrl = urlPrefix + MeetingEditor.currMeeting!!.code
                // The wechat_share_content format receives the creator's nickname, the app label
                // and the meeting name, in that order.
                val content = getString(R.string.wechat_share_content,
                    MeetingEditor.currMeeting.creator!!.nickname, appName,MeetingEditor.currMeeting!!.name)
                // The launcher icon is decoded as the thumbnail, and Scene.Session sends the page
                // to a single chat rather than a timeline.
                WeChatClient.shareWebPage(
                   BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher),
                   Scene.Session, shareUrl, appName, content, shareLisener
                )
            }
        }
    }

    private fun loadMeetingInfo(callback: (QhMeetingInfo)->Unit){
        CoroutineScope(Dispatchers.Main).launch {
           // The provider call runs on the IO dispatcher, and the result comes back to the Main
           // dispatcher for the UI work.
           val resInfo = withContext(Dispatchers.IO){
                QhDataProvider.GetMeetingInfo( MeetingEditor.currMeeting.id)
           }
           // isAdded skips the callback if the fragment was detached during the fetch, because the
           // callback uses resources and requireContext.
           if (isAdded && resInfo != null && resInfo.success && resInfo.result != null)
               callback(resInfo.result as QhMeetingInfo)
        }
    }

    private val shareLisener = object :OnWeChatShareListener{
        override fun onWeChatShareStart() {
            Log.i("BuildMeetingSuccessFragment", "share start")
        }

        override fun onWeChatShareSuccess(resp: SendMessageToWX.Resp?) {
            Log.i("BuildMeetingSuccessFragment", "share ok")
        }

        override fun onWeChatShareCancel(resp: SendMessageToWX.Resp?) {
            Log.i("BuildMeetingSuccessFragment", "share cancel")
        }

        override fun onWeChatShareAuthDenied(resp: SendMessageToWX.Resp?) {
            Log.i("BuildMeetingSuccessFragment", "share deny")
        }

        override fun onWeChatShareSentFailed(resp: SendMessageToWX.Resp?) {
            Log.i("BuildMeetingSuccessFragment", "share fail")
        }

        override fun onWeChatShareError(resp: SendMessageToWX.Resp?) {
            Log.i("BuildMeetingSuccessFragment", "share error")
        }

        // This is the only outcome the user sees: a toast plus a shake of the share button.
        override fun onNotInstall() {
            Log.i("BuildMeetingSuccessFragment", "not install")
            ShowToast(requireContext(), getString(R.string.wechat_uninstall))
            shake(FBinding.txtShare)
        }
    }

    private fun shake(target: View){
        // The device vibrates only when the user preference allows it, while the shake animation
        // always plays.
        if (MeetingPreference.allowVibrate)
            VibrateUtils.start(requireContext())
        target.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment BuildMeetingSuccessFragment.
         */
        @JvmStatic
        fun newInstance(params : Map<String, String>? =null) =
            BuildMeetingSuccessFragment().apply {
                // A Bundle is always set, even when params is null, so arguments is never null.
                // Each key is copied with its string value.
                val arg = Bundle()
                if (params != null)
                    for (k in params.keys){
                        arg.putString(k,params[k])
                    }
                arguments = arg
            }
    }
}
