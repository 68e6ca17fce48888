/*
 * Builds server URLs and makes the meeting app's web calls through the QhWebAPIBase helpers
 * CallApi, PostApi, downloadString and downloadFile, as one shared object. init must run first. It
 * stores the token and reads the live, document and meeting server base URLs from application
 * metadata, and every URL builder here appends its path to one of those URLs. OnBeforeAction adds
 * the token to the headers the base class passes in. setToken can replace the token later.
 * Document page numbers come in zero-based and go out one-based in the URLs.
 */
package com.melnoto.meeting.common

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString
import com.melnoto.qhwebapibase.QhWebAPIBase
import java.io.File

object QhLiveDataProvider : QhWebAPIBase() {

    override var ExtData: Int = 2

    /**
     * Runs the base hook first and then sets Authorization from the current token, so a token
     * changed by setToken is used by any call made after the change.
     */
    override fun OnBeforeAction(headers: MutableMap<String, String>) {
        super.OnBeforeAction(headers)
        headers["Authorization"] = "bearer $token"
    }


    private var MeetingLiveUrl: String = ""
    private var DocServerUrl: String = ""
    private var MeetingApiUrl: String = ""
    /**
     * Returns headIcon unchanged when it already contains a scheme separator. Otherwise it builds
     * a path under the meeting API: for id "42" it gives MeetingApiUrl + "/User/headicon/42". As a
     * member extension, it can only be called within this object's scope.
     */
    fun QhLiveUser.getFullHeadIcon(): String {
        if (this.headIcon.contains("://"))
        {
            return headIcon
        } else
        {
            return "${MeetingApiUrl}/User/headicon/${id}"
        }
    }

    private var token: String = ""


    /**
     * Page 0 maps to ".../p1", the same numbering getPageUrl uses.
     */
    fun getThumbUrl(docguid: String, page: Int): String
    {
        return "${DocServerUrl}/Doc/thumb/${docguid}/p${page + 1}"
    }

    /**
     * The three base URLs are read here, so any URL built before this call lacks its server part.
     */
    fun init(app: Application, t: String)
    {
        token = t

        MeetingLiveUrl = app.getMetaString(MeetingConst.LIVE_SERVER_URL)
        DocServerUrl = app.getMetaString(MeetingConst.DOCUMENT_SERVER_URL)
        MeetingApiUrl = app.getMetaString(MeetingConst.MEETING_SERVER_URL)
    }

    suspend fun getMeetingToken(uid:String,uname:String,orgname:String,utitle:String,uicon:String):
            QhApiResult<String> =
        PostApi("$MeetingLiveUrl/login",String::class.java,
            mutableMapOf("userid" to uid
            ,"username" to uname
            ,"orgname" to orgname
            ,"headicon" to uicon
            ,"title" to utitle))

    suspend fun getDocumentInfo(guid:String):
            QhApiResult<QhLiveDoc> = CallApi("$DocServerUrl/Doc/info/$guid",QhLiveDoc::class.java)

    /**
     * The TypeToken keeps the List element type, which a plain class literal would lose to
     * erasure.
     */
    suspend fun loadDocumentList(guids: String): QhApiResult<List<QhLiveDoc>> {
        val type = object : TypeToken<List<QhLiveDoc>>() {}.type;
        val url = DocServerUrl +"/doc/list";
        return PostApi(url,type, mutableMapOf("guids" to guids));
    }

    suspend fun getMeetingInfo(code: String):
            QhApiResult<QhLiveInfo> = CallApi("",QhLiveInfo::class.java)

    fun setToken(t: String)
    {
        this.token = t
    }

    suspend fun loadNotes(meetingid: String): QhApiResult<List<QhNote>> {
        val type = object : TypeToken<List<QhNote>>() {}.type;
        val url = MeetingApiUrl + "/Note/list/" + meetingid;
        return CallApi(url,type);
    }

    suspend fun loadNoteDetail(noteid: String): QhApiResult<QhNote> {
        return CallApi(MeetingApiUrl + "/Note/load/" + noteid,QhNote::class.java)
    }

    /**
     * Page width and height go to the server as strings; saveNote does not send them.
     */
    suspend fun newNote(
        mid: String,
        type: Int,
        docid: String,
        page: Int,
        content: String,
        svg: String,
        pagewidth: String,
        pageheight: String
    ): QhApiResult<QhNote>
    {
        return PostApi(MeetingApiUrl + "/Note/new",QhNote::class.java, mutableMapOf(
            "mid" to mid,
            "page" to page,
            "content" to content,
            "type" to type,
            "svg" to svg,
            "docid" to docid,
            "pagewidth" to pagewidth,
            "pageheight" to pageheight,
        ))
    }

    suspend fun saveNote(
        id: String,
        mid: String,
        type: Int,
        docid: String,
        page: Int,
        textcontent: String,
        svgdata: String
    ): QhApiResult<Boolean>
    {
        return PostApi(MeetingApiUrl + "/Note/save",Boolean::class.java,mutableMapOf(
            "id" to id,
            "mid" to mid,
            "page" to page,
            "content" to textcontent,
            "type" to type,
            "svg" to svgdata,
            "docid" to docid,
        ))
    }

    suspend fun deleteNote(noteid: String): QhApiResult<Boolean> {
        return PostApi(MeetingApiUrl + "/Note/delete",Boolean::class.java,mutableMapOf("id" to noteid))
    }

    /**
     * Fetches the page as text from the same one-based URL that getPageUrl builds.
     */
    suspend fun loadPageContent(docguid: String,page:Int):String{
        val url = getPageUrl(docguid,page);
        return downloadString(url,null)
    }

    fun getPageUrl(docguid: String,page:Int):String{
        return DocServerUrl + "/Doc/fetch/"+ docguid + "/p" + (page + 1);
    }

    fun getMeetingQrCode(guid: String?): String
    {
        return MeetingApiUrl + "/Meeting/qrcode/" + guid;
    }

    // 导出会议记录
    suspend fun exportNotes(
        meetingid: String,
        filename: String,
        callback: (File) -> Unit
    )
    {
        // Hands the callback straight to the base class's downloadFile, with null as its third
        // argument.
        downloadFile(MeetingApiUrl + "/Note/export/" + meetingid,filename,null, callback)
    }
}
