/*
 * Wraps the meeting server's HTTP endpoints and a second live server in one singleton object, on
 * top of the request helpers it inherits from QhWebAPIBase. `init` must run first, because every
 * URL is built by string concatenation from `ServerUrl` or `LiveUrl`. The bearer `token` is shared
 * state: the login methods write it, and `OnBeforeAction` copies it into the Authorization header.
 * Most methods only build a URL or a form map, choose a result type, and return the `QhApiResult`
 * from `CallApi` or `PostApi` unchanged.
 */
package com.melnoto.qhmeetingdataprovider

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.melnoto.meeting.classes.GlobalSettings
import com.melnoto.meeting.classes.MeetingOnlineUser
import com.melnoto.meeting.classes.NoteInfo
import com.melnoto.meeting.classes.QhCheckInResult
import com.melnoto.meeting.classes.QhGroup
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meeting.classes.QhNote
import com.melnoto.meeting.classes.QhSms
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.classes.QhVersionInfo
import com.melnoto.meeting.common.QhLoginResult
import com.melnoto.meeting.common.QhMeetingDoc
import com.melnoto.meeting.common.QhMeetingInfo
import com.melnoto.meeting.common.QhOrg
import com.melnoto.meeting.common.QhRoom
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.qhwebapibase.QhPagedResult
import com.melnoto.qhwebapibase.QhWebAPIBase
import java.io.File

object QhDataProvider: QhWebAPIBase(){
    /**
     * Both base URLs stay empty until `init` runs, so any call made before that produces a path
     * with no host, such as "/User/loaduserinfo".
     */
    private var ServerUrl = ""
    private var LiveUrl = ""
    /**
     * The login methods set this and copy it into `MeetingPreference.token`, and `OnBeforeAction`
     * reads it. Other code can also assign it directly, because it is public.
     */
    var token = ""
    override var ExtData: Int = 1
    /**
     * A `headIcon` that already contains "://" is treated as a full URL and returned as is.
     * Otherwise a URL is built under `ServerUrl`, with the current time in milliseconds as the
     * query. Each read therefore gives a different string, so a cache keyed by URL will not reuse
     * an older picture.
     */
    val QhUser.fullHeadIcon: String get(){
        if(this.headIcon.contains("://")){
            return this.headIcon
        }else{
            return "${ServerUrl}/User/headicon/${if("" == "sloa") this.account else this.id}?t=${System.currentTimeMillis()}"
        }
    }
    private var FSeed = 1
    /**
     * Each read returns the current counter and then increments it: the first read gives 1, the
     * next 2, and so on.
     */
    val headIconSeed get() = FSeed++

    override fun OnBeforeAction(headers:MutableMap<String, String>) {
        super.OnBeforeAction(headers)
        // This runs after the base class has handled the same headers map. If no login has stored
        // a token yet, the header value is "bearer " with nothing after it.
        headers["Authorization"] = "bearer $token"
    }

    suspend fun loadUserInfo():QhApiResult<QhUser>{
        // The result is decoded straight into `QhUser`, so a plain Class object is enough here and
        // no `TypeToken` is needed.
        return CallApi("$ServerUrl/User/loaduserinfo",QhUser::class.java)
    }

    fun init(serverUrl:String, liveurl: String){
        // Calling this again replaces both bases, which affects every request and every
        // `fullHeadIcon` built afterwards.
        ServerUrl = serverUrl
        LiveUrl = liveurl
    }

    fun getMeetingPreview(guid:String):String{
        // No request is made here; it only returns a string. The millisecond timestamp is appended
        // as a bare query, so two calls made in different milliseconds give different URLs for the
        // same guid.
        return "${LiveUrl}/preview/$guid?${System.currentTimeMillis()}"
    }

    suspend fun clearMeetingCache(){
        // The `QhApiResult` is discarded, so the caller cannot tell whether the request succeeded.
        CallApi<String>("${LiveUrl}/clearcache", String::class.java)
    }


    suspend fun checkNewVersion():QhApiResult<QhVersionInfo>{
        return CallApi("$ServerUrl/Misc/check/version", QhVersionInfo::class.java)
    }

    suspend fun loadNotes(meetingid:String):QhApiResult<List<QhNote>>{
        // Gson needs a `TypeToken` to keep the element type of a generic List, because
        // `List::class.java` loses it through erasure. Every list or paged method below follows
        // the same pattern for this reason.
        val type = object: TypeToken<List<QhNote>>(){}.type
        val url = "$ServerUrl/Note/list/$meetingid"
        return CallApi(url,type)
    }

    suspend fun getNoteInfo(meetingid:String):QhApiResult<List<NoteInfo>>{
        val type = object: TypeToken<List<NoteInfo>>(){}.type
        val url = "$ServerUrl/Note/info/$meetingid"
        return CallApi(url,type)
    }

    suspend fun saveNote(meetingid: String, docid:String, data:String): QhApiResult<Boolean> {
        // The note content travels as one string field, `data`, next to the meeting and document
        // ids. Any encoding of that content is left to the caller.
        return PostApi("${ServerUrl}/Note/save",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "docid" to docid,
            "data" to data
        ))
    }

    suspend fun loadServerGlobalSettings():QhApiResult<GlobalSettings>{
        return CallApi("${ServerUrl}/Meeting/settings",GlobalSettings::class.java)
    }

    //获取我的积分
    suspend fun getMyCoins():QhApiResult<Int>{
        // The body is decoded as a plain Int. It becomes the `result` of the returned
        // `QhApiResult` and is not checked here.
        return CallApi("${ServerUrl}/User/coins",Int::class.java)
    }

    suspend fun prepareCheckIn():QhApiResult<QhCheckInResult>{
        return CallApi("${ServerUrl}/coins/precheckin",QhCheckInResult::class.java)
    }

    //签到
    suspend fun checkIn():QhApiResult<QhCheckInResult>{
        // This goes through `PostApi` with no field map, while `prepareCheckIn` above goes through
        // `CallApi`.
        return PostApi("${ServerUrl}/Coins/checkin", QhCheckInResult::class.java)
    }

    suspend fun checkTime(time:String):QhApiResult<Boolean>{
        // `time` is placed into the path as given and is not encoded.
        return CallApi("${ServerUrl}/Meeting/checktime/${time}",Boolean::class.java)
    }

    suspend fun createMeeting(
        name:String,
        starttime:String,
        duration:Int,
        maxusers:Int,
        room:String,
        pass:String,
        withaudio:Boolean,
        ispublic:Boolean):QhApiResult<QhMeeting>{
        // The `ispublic` argument is sent under the key "publictoall". `duration` and `maxusers`
        // stay Ints in the map, and `withaudio` stays a Boolean.
        return PostApi("${ServerUrl}/Meeting/create",QhMeeting::class.java, mutableMapOf(
            "name" to name,
            "starttime" to starttime,
            "duration" to duration,
            "room" to room,
            "maxusers" to maxusers,
            "pass" to pass,
            "withaudio" to withaudio,
            "publictoall" to ispublic
        ))
    }

    suspend fun updateMeeting(
        meetingid:String,
        name:String,
        starttime:String,
        duration:Int,
        maxusers:Int,
        room:String,
        pass:String,
        withaudio:Boolean,
        ispublic:Boolean):QhApiResult<Boolean>{
        // The fields and keys are the same as in `createMeeting`, plus "meetingid". It returns
        // only a Boolean, so callers that need the updated meeting must load it again.
        return PostApi("${ServerUrl}/Meeting/update",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "name" to name,
            "starttime" to starttime,
            "duration" to duration,
            "room" to room,
            "maxusers" to maxusers,
            "pass" to pass,
            "withaudio" to withaudio,
            "publictoall" to ispublic
        ))
    }


    suspend fun deleteMeeting(meetingid:String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/Meeting/delete",Boolean::class.java, mutableMapOf("meetingid" to meetingid))
    }

    suspend fun endMeeting(meetingid: String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/Meeting/end",Boolean::class.java, mutableMapOf("meetingid" to meetingid))
    }

    suspend fun loadMeetingList(
        fromtime:String,
        page:Int
    ):QhApiResult<QhPagedResult<List<QhMeeting>>>{
        val type = object: TypeToken<QhPagedResult<List<QhMeeting>>>(){}.type
        // `fromtime` and `page` become path segments without encoding, so a `fromtime` containing
        // "/" would add extra segments.
        val url = "$ServerUrl/Meeting/list/myattend/${fromtime}/$page"
        return CallApi(url,type)
    }

    suspend fun getMeetingOnlineUsers(guids:String):QhApiResult<List<MeetingOnlineUser>>{
        val type = object: TypeToken<List<MeetingOnlineUser>>(){}.type
        // This is the only query sent to `LiveUrl`. All of the `guids` string goes into a single
        // path segment without encoding.
        val url = "$LiveUrl/users/${guids}"
        return CallApi(url,type)
    }

    suspend fun getAttendsList(meetingid:String):QhApiResult<List<QhUser>>{
        val type = object: TypeToken<List<QhUser>>(){}.type
        val url = "$ServerUrl/Meeting/list/attends/$meetingid"
        return CallApi(url,type)
    }

    suspend fun loadMyCreateMeetingList(page:Int):QhApiResult<QhPagedResult<List<QhMeeting>>>{
        val type = object: TypeToken<QhPagedResult<List<QhMeeting>>>(){}.type
        val url = "$ServerUrl/Meeting/list/mycreate/$page"
        return CallApi(url,type)
    }

   suspend fun loadHistoryMeetingList(startdate:String?=null, enddate:String?=null,  creator:String? = null, keywords:String?=null,page:Int):QhApiResult<QhPagedResult<List<QhMeeting>>>{
        val type = object: TypeToken<QhPagedResult<List<QhMeeting>>>(){}.type
       // Filters are only added when they are non-null and non-empty, so an empty string and null
       // give the same request. For example, startdate="" with keywords="abc" and page=2 gives the
       // map {keywords=abc, page="2"}.
       val map = mutableMapOf<String,Any>()
       if(!startdate.isNullOrEmpty()){
           map["startdate"] = startdate
       }
       if(!enddate.isNullOrEmpty()){
           map["enddate"] = enddate
       }
       if(!creator.isNullOrEmpty()){
           map["creator"] = creator
       }
       if(!keywords.isNullOrEmpty()){
           map["keywords"] = keywords
       }
       // `page` is always sent, converted to a String, even when every filter is left out.
       map["page"] = page.toString()
       val url = "$ServerUrl/History/list"
        return PostApi(url,type,map)
    }

    suspend fun loadTopMeetingList():QhApiResult<List<QhMeeting>>{
        val type = object: TypeToken<List<QhMeeting>>(){}.type
        val url = "$ServerUrl/Meeting/toplist"
        return CallApi(url,type)
    }

    suspend fun GetMeetingInfo(id:String):QhApiResult<QhMeetingInfo>{
        return CallApi("${ServerUrl}/Meeting/info/${id}",QhMeetingInfo::class.java)
    }

    suspend fun getMeetingByCode(code:String):QhApiResult<QhMeeting>{
        return CallApi("${ServerUrl}/Meeting/bycode/$code",QhMeeting::class.java)
    }

    suspend fun getMeetingDays():QhApiResult<List<String>>{
        val type = object: TypeToken<List<String>>(){}.type
        val url = "$ServerUrl/Meeting/days"
        return CallApi(url,type)
    }

    suspend fun attendMeeting(meetingid: String):QhApiResult<QhMeetingInfo>{
        // The path here starts with a lowercase "meeting", unlike the other meeting routes.
        return PostApi("${ServerUrl}/meeting/attend",QhMeetingInfo::class.java,
            mutableMapOf("meetingid" to meetingid))
    }

    suspend fun requestSms(phone: String):QhApiResult<QhSms>{
        return PostApi("${ServerUrl}/User/loginbysms",QhSms::class.java, mutableMapOf("phone" to phone))
    }

    suspend fun verifySmsLogin(phone: String, code: String): QhApiResult<QhLoginResult> {
        // The old token is cleared before the request. As a result the verify call goes out with
        // an empty bearer, and a failed login leaves no token behind.
        token = ""
        val url = "$ServerUrl/User/verify/smslogin"
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf("phone" to phone, "code" to code))
        // A token is stored only when the response has a non-null user and a non-empty token.
        // Otherwise `token` stays empty, and `MeetingPreference.token` keeps whatever value it
        // had.
        if (result.result != null && result.result!!.user != null) {
            if(result.result!!.token.isNullOrEmpty() == false){
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun requestBindSms(phone: String):QhApiResult<QhSms>{
        return PostApi("${ServerUrl}/User/bind/phone",QhSms::class.java, mutableMapOf("phone" to phone))
    }

    suspend fun verifyBindPhone(phone: String, code: String): QhApiResult<Boolean> {
        return PostApi("${ServerUrl}/User/verify/bindphone",Boolean::class.java,
            mutableMapOf("phone" to phone, "code" to code))
    }

    suspend fun resendSms(phone: String,id:Int):QhApiResult<QhSms>{
        // `id` stays an Int in the form map, unlike `page` in `loadHistoryMeetingList`, which is
        // turned into a String.
        return PostApi("${ServerUrl}/User/resendsms",QhSms::class.java, mutableMapOf(
            "phone" to phone,
            "id" to id
        ))
    }
    suspend fun requestResetPassSms(phone: String):QhApiResult<QhSms>{
        return PostApi("${ServerUrl}/User/resetpass",QhSms::class.java, mutableMapOf("phone" to phone))
    }

    suspend fun renewPass(phone: String, code: String, newpass: String):QhApiResult<Boolean>{
        // The new password is sent under the key "pass".
        return PostApi("${ServerUrl}/User/renewpass",Boolean::class.java, mutableMapOf(
            "phone" to phone,
            "code" to code,
            "pass" to newpass))
    }

    suspend fun wechatLogin(unionid: String,nickname:String,headicon:String):QhApiResult<QhLoginResult>{
        // This uses the same clear-then-store token steps as `verifySmsLogin`. A response without
        // a user or a token leaves the object logged out.
        token = ""
        val url = "${ServerUrl}/User/wechatlogin"
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf(
            "unionid" to unionid,
            "nickname" to nickname,
            "headicon" to headicon))


        if (result.result != null && result.result!!.user != null) {
            if (result.result!!.token.isNullOrEmpty() == false) {
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun bindWechat(unionid: String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/User/bind/wechat",Boolean::class.java, mutableMapOf("unionid" to unionid))
    }

    suspend fun phoneTokenLogin(phone: String):QhApiResult<QhLoginResult>{
        val url = "${ServerUrl}/User/check/phone"
        // Unlike the password and SMS logins, `token` is not cleared first. The request therefore
        // carries any existing bearer, and that bearer is kept if the response brings no new
        // token.
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf("phone" to phone))
        if (result.result != null && result.result!!.user != null) {
            if (result.result!!.token.isNullOrEmpty() == false) {
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun wechatTokenLogin(unionid: String):QhApiResult<QhLoginResult>{
        val url = "${ServerUrl}/User/check/phone"
        // This follows the same steps as `phoneTokenLogin`: there is no clearing first, and only a
        // non-empty token in a response with a user replaces the stored one.
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf("unionid" to unionid))
        if (result.result != null && result.result!!.user != null) {
            if (result.result!!.token.isNullOrEmpty() == false) {
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun loadOrg(code:String):QhApiResult<QhOrg>{
        // A `TypeToken` is used even though `QhOrg` is not generic; `QhOrg::class.java` would give
        // the same decoding.
        val type = object: TypeToken<QhOrg>(){}.type
        val url = "${ServerUrl}/User/list/orgs/$code"
        return CallApi(url,type)
    }

    suspend fun loadOrgUsers(orgcode:String):QhApiResult<List<QhUser>>{
        val type = object: TypeToken<List<QhUser>>(){}.type
        val url = "${ServerUrl}/User/list/users/$orgcode"
        return CallApi(url,type)
    }

    suspend fun searchOrgUsers(orgcode: String, kw: String, page: Int):QhApiResult<QhPagedResult<List<QhUser>>>{
        val type = object : TypeToken<QhPagedResult<List<QhUser>>>(){}.type
        // `kw` goes through `Uri.encode`, so spaces and "/" in a search term stay inside one path
        // segment: "a b" becomes "a%20b". `orgcode` is inserted unencoded.
        val url = "${ServerUrl}/User/search/${orgcode}/${Uri.encode(kw)}/${page}"
        return CallApi(url, type)
    }

    //添加人员
    suspend fun addUsers(meetingid:String, users:String,speaker: String):QhApiResult<Boolean>{
        // `users` and `speaker` are passed as single strings. The way several users are joined
        // into one string is up to the caller and the server.
        return PostApi("${ServerUrl}/Meeting/add/users",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "users" to users,
            "speaker" to speaker))
    }

    //移除人员
    suspend fun removeUsers(meetingid:String, users:String,speaker: String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/Meeting/remove/users",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "users" to users,
            "speaker" to speaker))
    }

    suspend fun updateUsers(meetingid:String, users:String,speaker: String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/Meeting/update/users",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "users" to users,
            "speaker" to speaker))
    }

    suspend fun SubscribeMeeting(code:String):QhApiResult<Boolean>{
        // This uses `CallApi` even though subscribing changes state on the server.
        return CallApi("${ServerUrl}/Meeting/Subscribe/$code",Boolean::class.java)
    }

    suspend fun loadDocuments(page: Int):QhApiResult<QhPagedResult<List<QhMeetingDoc>>>{
        val type = object : TypeToken<QhPagedResult<List<QhMeetingDoc>>>(){}.type
        val url = "${ServerUrl}/Document/list/${page}"
        return CallApi(url, type)
    }

    suspend fun ListMeetingRooms(org: String):QhApiResult<List<QhRoom>>{
        val type = object: TypeToken<List<QhRoom>>(){}.type
        // The org name is encoded because it forms the last path segment, as with the keyword in
        // `searchOrgUsers`.
        val url = "${ServerUrl}/Room/list/${Uri.encode(org)}"
        return CallApi(url,type)
    }

    suspend fun login(account:String,pass:String):QhApiResult<QhLoginResult>{
        // This uses the same clear-then-store token handling as the other full logins, with the
        // fields sent as "account" and "pass".
        token = ""
        val url = "${ServerUrl}/User/login"
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf("account" to account, "pass" to pass))
        if (result.result != null && result.result!!.user != null) {
            if (result.result!!.token.isNullOrEmpty() == false) {
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun closeAccount():QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/User/close/account",Boolean::class.java)
    }

    suspend fun sloalogin(user:String,pass:String):QhApiResult<QhLoginResult>{
        token = ""
        val url = "${ServerUrl}/User/sloa/login"
        // The same credentials go out under the keys "username" and "password", and the token
        // handling matches `login`.
        val result = PostApi<QhLoginResult>(url,QhLoginResult::class.java, mutableMapOf("username" to user, "password" to pass))
        if (result.result != null && result.result!!.user != null) {
            if (result.result!!.token.isNullOrEmpty() == false) {
                token = result.result!!.token
                MeetingPreference.token = token
            }
        }
        return result
    }

    suspend fun loadGroups():QhApiResult<List<QhGroup>>{
        val type = object : TypeToken<List<QhGroup>>(){}.type
        val url = "${ServerUrl}/Group/list"
        return CallApi(url, type)
    }

    suspend fun loadGroupUsers(groupid: String):QhApiResult<List<QhUser>>{
        val type = object : TypeToken<List<QhUser>>(){}.type
        val url = "${ServerUrl}/Group/users/${groupid}"
        return CallApi(url, type)
    }

    suspend fun addGroup(name: String, userids:String):QhApiResult<Boolean>{
        // The members are sent as one string under "userids". `saveGroup` uses the same key when
        // replacing a group's name and members.
        return PostApi("${ServerUrl}/Group/add",Boolean::class.java, mutableMapOf(
            "name" to name,
            "userids" to userids))
    }

    suspend fun globalFindUsers(kw:String):QhApiResult<List<QhUser>>{
        val type = object : TypeToken<List<QhUser>>(){}.type
        val url = "${ServerUrl}/User/find/${Uri.encode(kw)}"
        return CallApi(url, type)
    }

    suspend fun removeGroup(groupid: String):QhApiResult<Boolean>{
        // This path and the one in `saveGroup` start with lowercase "group", while `loadGroups`
        // and `addGroup` use "Group".
        return PostApi("${ServerUrl}/group/remove",Boolean::class.java, mutableMapOf(
            "groupid" to groupid))
    }

    suspend fun saveGroup(groupid: String, name: String, userids:String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/group/save",Boolean::class.java, mutableMapOf(
            "groupid" to groupid,
            "name" to name,
            "userids" to userids))
    }

    suspend fun register(account: String, pass:String, nickname:String, phone:String, title:String, org:String):QhApiResult<QhUser>{
        // The `pass` argument is sent under "password", not "pass" as in `login`. The call returns
        // the created `QhUser`, and no token is stored.
        return PostApi("${ServerUrl}/User/new",QhUser::class.java, mutableMapOf(
            "account" to account,
            "password" to pass,
            "nickname" to nickname,
            "phone" to phone,
            "title" to title,
            "org" to org))
    }

    suspend fun changePass(oldpass:String, newpass:String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/User/changepass",Boolean::class.java, mutableMapOf(
            "oldpass" to oldpass,
            "newpass" to newpass))
    }

    suspend fun uploadMeetingDocs(meetingid:String, group:String,
                files:List<File>,onprogress:((Long,Long)->Unit)?=null):QhApiResult<List<QhMeetingDoc>>{
        val type = object : TypeToken<List<QhMeetingDoc>>(){}.type
        val url = "${ServerUrl}/Meeting/add/doc"
        // The meeting and group fields go in the map and `files` is passed as a list. The
        // remaining positional arguments, including `onprogress`, are handed to `PostApi`
        // unchanged.
        return PostApi(url,type, mutableMapOf(
            "meetingid" to meetingid,
            "group" to group
        ),files,"",null,onprogress)
    }

    suspend fun removeMeetingDoc(meetingid:String, docid:String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/Meeting/remove/doc",Boolean::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "docid" to docid
        ))
    }

    suspend fun sortMeetingDocs(meetingid:String, guids:String):QhApiResult<Int>{
        // The server's reply is decoded as an Int, unlike the Boolean results of the other
        // document calls. The order is carried only by the `guids` string.
        return PostApi("${ServerUrl}/Meeting/sort/doc",Int::class.java, mutableMapOf(
            "meetingid" to meetingid,
            "guids" to guids
        ))
    }

    suspend fun saveUserInfo(nickname:String,title:String,phone:String,email:String,org:String):QhApiResult<Boolean>{
        return PostApi("${ServerUrl}/User/update",Boolean::class.java, mutableMapOf(
            "nickname" to nickname,
            "title" to title,
            "phone" to phone,
            "email" to email,
            "org" to org
        ))
    }

    suspend fun saveUserInfo(key:String,value:String):QhApiResult<Boolean>{
        // This overload sends a single key/value pair instead of the whole profile, and goes to
        // "/User/saveinfo" rather than "/User/update".
        return PostApi("${ServerUrl}/User/saveinfo",Boolean::class.java, mutableMapOf(
            "key" to key,
            "value" to value
        ))
    }

    suspend fun saveUserHeadIcon(iconfile: File):QhApiResult<Boolean>{
        // The field map is null and the list holds only the icon file. Reads of `fullHeadIcon`
        // after this build a new timestamped URL.
        return PostApi("${ServerUrl}/User/saveheadicon",Boolean::class.java,null, listOf(iconfile))
    }

    suspend fun exportNotes(meetingid:String, filename:String, callback:(File)->Unit){
        // Nothing is returned; the downloaded File reaches the caller only through `callback`,
        // with `filename` and null passed on to `downloadFile`.
        downloadFile("${ServerUrl}/Note/export/$meetingid",filename,null,callback)
    }

}
