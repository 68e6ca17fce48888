/*
 * Runs a step-by-step editor for creating or updating a meeting, showing one fragment per step and
 * keeping a stepper widget and the next-button text in line with the step shown. initEditSteps
 * builds the ordered step list from global settings, and currStep indexes it: getNextFragment
 * moves it forward and onBackPressed moves it back. The meeting, its attendees and its documents
 * live in the shared MeetingEditor object, which is filled from the launching intent and the
 * server and cleared in onDestroy. Leaving the document step saves the meeting through
 * createOrUpdateMeeting, and only a successful save moves on to the success page and sends the
 * document order.
 */
package com.melnoto.newmeeting

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.newmeeting.databinding.JupiterActivityMeetingEditBinding
import com.melnoto.newmeeting.fragments.JupiterBuildMeetingInfoFragment
import com.melnoto.newmeeting.fragments.BuildMeetingRoomFragment
import com.melnoto.newmeeting.fragments.BuildMeetingSuccessFragment
import com.melnoto.newmeeting.fragments.JupiterBuildMeetingDocFragment2
import com.melnoto.newmeeting.fragments.JupiterBuildMeetingUserFragment
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

class JupiterMeetingEditActivity : CommonFragmentActivity(){

    /**
     * Set in SetContentView; being lateinit, reading it earlier throws
     * UninitializedPropertyAccessException, and initEditSteps and updateUI both read it.
     */
    private lateinit var FBinding: JupiterActivityMeetingEditBinding
    override var TransparentStatus = true
    override fun SetContentView(){
        FBinding = JupiterActivityMeetingEditBinding.inflate(layoutInflater,null,false)
        setContentView(FBinding.root)
    }
    /**
     * Index into editSteps of the page on screen; updateUI passes it to the stepper, so it must
     * move together with the fragment stack.
     */
    private var currStep = 0
    /**
     * Placeholder only; initEditSteps replaces the whole list in InitActivity.
     */
    private var editSteps = mutableListOf<BuildMeetingType>(BuildMeetingType.INFO,BuildMeetingType.DOC)

    override fun InitActivity(){
        super.InitActivity()
        // Runs before the meeting is read because it only needs the settings flags and the
        // stepper.
        initEditSteps()
        // A missing extra, or one of another type, makes this cast throw, so the caller must
        // always pass a meeting.
        MeetingEditor.currMeeting = intent.getSerializableExtra("meeting") as QhMeeting
        // A non-empty id means an existing meeting is being edited, so its server copy is loaded
        // asynchronously and replaces the intent's copy when it arrives.
        if(MeetingEditor.currMeeting.id.isNotEmpty()){
            loadMeetingInfo(MeetingEditor.currMeeting.id){
                MeetingEditor.currMeeting = it
                // Groups existing documents by their group key, creating the list on a key's first
                // appearance, e.g. groups A, A, B give A with 2 docs and B with 1.
                it.documents?.forEach { doc->
                    if(MeetingEditor.existDocList.keys.contains(doc.group).not()) MeetingEditor.existDocList[doc.group] = arrayListOf()
                    MeetingEditor.existDocList[doc.group]!!.add(doc)
                }
                // Gives new uploads an empty list under the normal subject, replacing any list
                // already stored under that key.
                MeetingEditor.newDocList[getString(R.string.doc_subject_normal)] = arrayListOf()
                //已参会人员
                it.attendees?.forEach { user->
                    MeetingEditor.userList.add(user)
                }
            }
            // Set at once, without waiting for the load, since the id alone decides it is an
            // update.
            FBinding.txtTitle.text = getString(R.string.update_meeting)
        }
        FBinding.btnBack.setOnClickListener { goPre() }
        FBinding.txtNext.setOnClickListener { goNext() }
        if(FyDeviceUtils.isTablet(this@JupiterMeetingEditActivity).not()){
            //手机时竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        FyStatusBarUtils.setStatusBarLightMode(this@JupiterMeetingEditActivity)
        requestPermission()
    }


    //申请存储权限
    private fun requestPermission() {
        // On Android 11 and above without all-files access, the user is sent to the system
        // settings page for this package, with request code 1, instead of the runtime dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {//Android 11以上且未授予全文件读写
            //请求全文件读写
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:${packageName}")
            startActivityForResult(intent, 1)
        }else{
            // Reached on older versions or once all-files access is granted; any one of the three
            // permissions missing triggers a request for all three.
            if (
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                //判断是否需要 向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                ) {
                    Toast.makeText(
                        this,
                        getString(R.string.toast_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        //允许程序读取外部存储空间，比如图片、多媒体、配置通知等
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        //允许程序写入外部存储
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    ), 100
                )
            }
        }
    }



    /**
     * On the success page the meeting is already saved, so the editor broadcasts the change and
     * closes instead of stepping back.
     */
    private fun goPre(){
        if(currentFragment is BuildMeetingSuccessFragment){
            sendBroadcast(Intent(MeetingConst.broadcast_meeting_updated))
            finish()
            return
        }
        // Goes through the override below, which lowers currStep before the base class handles
        // back.
        onBackPressed()
    }

    private fun goNext(){
        // The page's canGoNext decides whether to advance; onPageEnd runs before the next page is
        // added so the page can finish its work first. The cast assumes every page implements
        // IBuildMeetingFragment.
        val nextFun = {
            currentFragment?.let {
                (it as IBuildMeetingFragment).let {
                    if(it.canGoNext()){
                        (currentFragment as IBuildMeetingFragment).onPageEnd()
                        addFragment(getNextFragment())
                    }
                }
            }
        }
        // On the document page the step only advances once the save succeeds; on failure the user
        // stays on that page.
        if(currentFragment is JupiterBuildMeetingDocFragment2){
            //需要上传文件
            createOrUpdateMeeting { success ->
                if(success) nextFun()
            }
        }else if(currentFragment is BuildMeetingSuccessFragment){

            sendBroadcast(Intent(MeetingConst.broadcast_meeting_updated))
            finish()
        }else{
            nextFun()
        }
    }



    /**
     * Fetches on the IO dispatcher and calls back on Main; a failed call, a null result or a
     * destroyed activity skip the callback. The scope is not tied to the activity, so the
     * isDestroyed check is what stops a late result.
     */
    private fun loadMeetingInfo(id:String, callback:(QhMeetingInfo)->Unit){
        CoroutineScope(Dispatchers.Main).launch {
            val ret = withContext(Dispatchers.IO){ QhDataProvider.GetMeetingInfo(id) }
            if(ret.success && ret.result != null && !isDestroyed){
                callback(ret.result as QhMeetingInfo)
            }
        }
    }

    private fun updateUI(){
        // Runs 50 ms later on fHandler and reads currentFragment at that moment. The button shows
        // create or update on the document page, depending on whether the meeting has an id,
        // finish on the success page and next elsewhere.
        fHandler.postDelayed({
            FBinding.txtNext.text = getString(
                when {
                    currentFragment is JupiterBuildMeetingDocFragment2 && MeetingEditor.currMeeting.id.isNullOrEmpty() -> R.string.create
                    currentFragment is JupiterBuildMeetingDocFragment2 && MeetingEditor.currMeeting.id.isNotEmpty() -> R.string.update
                    currentFragment is BuildMeetingSuccessFragment ->R.string.finish
                    else -> R.string.next
                }
            )
            FBinding.stepper.go(currStep,true)
        },50)
    }


    /**
     * Moves currStep forward unless it is on the last step, then reuses a fragment of that step's
     * type already held by the fragment manager, or creates one. E.g. with INFO, DOC, SUC and
     * currStep 1, currStep becomes 2 and the success fragment is returned. The !! throws for INFO2
     * or PROCESSING.
     */
    private fun getNextFragment(): Fragment {
        if(currStep< editSteps.size - 1) currStep++
        return editSteps[currStep]?.let {
            when(it){
                BuildMeetingType.INFO -> supportFragmentManager.fragments.find { it is JupiterBuildMeetingInfoFragment }?:JupiterBuildMeetingInfoFragment.newInstance()
                BuildMeetingType.USER -> supportFragmentManager.fragments.find { it is JupiterBuildMeetingUserFragment }?: JupiterBuildMeetingUserFragment.newInstance()
                BuildMeetingType.ROOM -> supportFragmentManager.fragments.find { it is BuildMeetingRoomFragment }?: BuildMeetingRoomFragment.newInstance()
                BuildMeetingType.DOC -> supportFragmentManager.fragments.find { it is JupiterBuildMeetingDocFragment2 }?: JupiterBuildMeetingDocFragment2.newInstance()
                BuildMeetingType.SUC -> supportFragmentManager.fragments.find { it is BuildMeetingSuccessFragment }?: BuildMeetingSuccessFragment.newInstance()
                // INFO2 and PROCESSING are steps of the other editor and never enter editSteps here.
                BuildMeetingType.INFO2, BuildMeetingType.PROCESSING -> null
            }
        }!!

    }

    /**
     * Stops at 0 so the index never goes negative.
     */
    override fun onBackPressed() {
        if(currStep>0){ currStep-- }
        super.onBackPressed()
    }

    /**
     * Both stack changes refresh the button text and stepper.
     */
    override fun pop() {
        super.pop()
        updateUI()
    }

    override fun addFragment(fragment: Fragment) {
        super.addFragment(fragment)
        updateUI()
    }

    /**
     * INFO always comes first, USER and ROOM only when their settings flags are on, and DOC then
     * SUC always last. titles is built in step with editSteps so that stepper index and currStep
     * match, e.g. only rooms enabled gives INFO, ROOM, DOC, SUC.
     */
    private fun initEditSteps(){
        val titles = mutableListOf<String?>(getString(R.string.title_meeting_info))
        editSteps = mutableListOf(BuildMeetingType.INFO)

        if(QhGlobalSettings.needSelectAttendees) {
            editSteps.add(BuildMeetingType.USER)
            titles.add(getString(R.string.select_meeting_users))
        }
        if(QhGlobalSettings.needSelectRooms){
            editSteps.add(BuildMeetingType.ROOM)
            titles.add(getString(R.string.select_meeting_room))
        }
        //到这里 一定需要添加文件列表
        editSteps.add(BuildMeetingType.DOC)
        titles.add(getString(R.string.meeting_docs))
        editSteps.add(BuildMeetingType.SUC)
        titles.add(getString(R.string.finish))



        FBinding.stepper.state
            .steps(titles)
            .commit()
        FBinding.stepper.go(0,true)
    }


    /**
     * updateDocsSort runs after callback because the callback's step change is what lets the
     * document page record its order before it is read.
     */
    private fun createOrUpdateMeeting(callback: (Boolean) -> Unit){
        // A non-empty id selects update, otherwise create. Sorting runs only after a successful
        // save, and after the callback, whose step change lets the doc page write the order.
        if(MeetingEditor.currMeeting.id.isNotEmpty()){
            updateMeeting { success ->
                callback(success)
                if(success) updateDocsSort()
            }
        }else{
            createMeeting { success ->
                callback(success)
                if(success) updateDocsSort()
            }
        }
    }

    private fun createMeeting(callback: (Boolean) -> Unit){
        // The same holders go to both the loading dialog and createMeetingFlow, so each sees
        // whichever function a holder holds at the time it is called. They start with
        // CreateMeetingCloseIgnore and CreateMeetingChangeIgnore.
        val closefunc = Ref.ObjectRef<() -> Unit>().apply { element = CreateMeetingCloseIgnore }
        val changefunc = Ref.ObjectRef<(String) -> Unit>().apply { element = CreateMeetingChangeIgnore }
        QhDialogs.showLoadingDialog(this@JupiterMeetingEditActivity,
            getString(R.string.meeting_creating),
            CreateMeetingCallbacks(closefunc, changefunc))


        MeetingEditor.currMeeting.let { meeting ->
            if(meeting.name.isNullOrEmpty()) meeting.name = "会议" + SimpleDateFormat("yyyyMMddHHmm").format(Date())
            CoroutineScope(Dispatchers.Main).launch{
                // Creates the meeting, adds the attendees and uploads the documents.
                createMeetingFlow(changefunc, closefunc, callback, meeting)
            }
        }

    }

    private fun updateMeeting(callback: (Boolean) -> Unit){
        // Same shared-holder arrangement as in createMeeting, starting with the update functions.
        val closefunc = Ref.ObjectRef<() -> Unit>().apply { element = UpdateMeetingClosefunc }
        val changefunc = Ref.ObjectRef<(String) -> Unit>().apply { element = UpdateMeetingChangefunc }
        QhDialogs.showLoadingDialog(this@JupiterMeetingEditActivity,
            getString(R.string.meeting_updating),
            UpdateMeetingCallbackSetter(closefunc, changefunc))

        if(MeetingEditor.currMeeting.name.isNullOrEmpty()) MeetingEditor.currMeeting.name = "会议" + SimpleDateFormat("yyyyMMddHHmm").format(Date())
        CoroutineScope(Dispatchers.Main).launch{
            // Updates the meeting, sends the attendees, removes the dropped documents and uploads
            // the new ones. The existing id is reused for the uploads.
            updateMeetingFlow(changefunc, closefunc, callback)
        }

    }



    /**
     * totalFiles counts every group, including empty ones, before any upload starts. E.g. groups
     * of 2 and 0 files give a total of 2. Only the first group is uploaded, and ondone needs 2
     * files counted.
     */
    suspend fun uploadFiles(meetingId:String,callback: (docGuid:String) -> Unit,progress: (percent:Int) -> Unit,onerror:(error:String)->Unit, ondone:()->Unit){
        // Each group's files go up in one batch, one group after another. The Mutex guards the
        // shared count of uploaded files.
        val lock = Mutex()
        val totalUploaded = Ref.IntRef()
        val totalFiles = Ref.IntRef()
        MeetingEditor.newDocList.forEach{
            totalFiles.element+=it.value.size
        }
        MeetingEditor.newDocList.forEach { group ->
            if(group.value.isNotEmpty()){
                // The first file's name is reported only for groups that contain files.
                withContext(Dispatchers.Main){
                    uploadFirstFileName(callback, group.value)
                }

                withContext(Dispatchers.IO) {
                    // A failed batch adds nothing to the count and reports its error through
                    // onerror, on the main thread.
                    uploadDocsBatch(meetingId, group.key, group.value, lock,
                        { p ->
                            fHandler.post {
                                // Batches run on IO, so progress is posted to the main thread
                                // through fHandler.
                                progress.invoke(p)
                            }
                        },
                        totalUploaded, onerror)
                }
            }
        }

        withContext(Dispatchers.Main){
            // Checked once, after every group, so ondone fires only when every file in newDocList
            // has been uploaded; an empty newDocList counts as done. A failed file keeps the count
            // below the total, so ondone is not invoked.
            UploadCompletionCheck(totalUploaded, totalFiles, ondone).invokeSuspend()
        }


    }

    /**
     * Compares only the part before the first dot, or the whole string if there is none, so
     * "report.pdf" matches "report.docx" and "a.b" matches "a.x".
     */
    private fun String.sameTo(str: String):Boolean{
        val idx1 = if(this.contains('.')) this.indexOf('.') else this.length
        val idx2 = if(str.contains('.')) str.indexOf('.') else str.length
        return this.substring(0,idx1).compareTo(str.substring(0,idx2))==0
    }

    //更新文件排序
    fun updateDocsSort(){
        // Nothing is sent when no order was recorded. The meeting is read again because the guids
        // exist only after upload.
        if(MeetingEditor.sortedDocList.size>0){
            CoroutineScope(Dispatchers.Main).launch {
                val meetingInfo = withContext(Dispatchers.IO){ QhDataProvider.GetMeetingInfo(MeetingEditor.currMeeting.id) }
                if(meetingInfo.success && meetingInfo.result!=null){
                    val info = meetingInfo.result as QhMeetingInfo
                    // E.g. sorted names b.pdf and a.pdf against server docs a.pdf (g1) and b.docx
                    // (g2): b.pdf has no exact match, but its base name matches b.docx, giving g2;
                    // a.pdf gives g1; the result sent is "g2,g1".
                    val sortedGuids = mutableListOf<String>()
                    // Maps each sorted name to the guid of the first server document not yet in the
                    // order whose name matches, the same name before one that only shares the part
                    // before the first dot. Names with no match are dropped from the order.
                    MeetingEditor.sortedDocList.forEach { docName->
                        (info.documents.firstOrNull { doc -> doc.name == docName && !sortedGuids.contains(doc.guid) }
                            ?: info.documents.firstOrNull { doc -> doc.name.sameTo(docName) && !sortedGuids.contains(doc.guid) })?.let {
                            sortedGuids.add(it.guid)
                        }
                    }
                    QhDataProvider.sortMeetingDocs(MeetingEditor.currMeeting.id,sortedGuids.joinToString(","))
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // MeetingEditor is shared beyond this activity, so it is cleared here so the next editor
        // starts with no meeting, documents or users left over.
        MeetingEditor.clear()
    }
}
