/*
 * Persists user, login and app settings in the FyPreference store named "qhmeeting". Each property
 * reads its key through get with a default and writes through put. user is the only composite
 * property: it maps eleven fields of a QhUser onto separate user.* keys. Keys never written return
 * their default, so a fresh install sees empty strings and the listed true or false values.
 */
package com.melnoto.meeting.utils

import com.melnoto.meeting.classes.QhUser
import com.galvotec.fycommon.options.FyPreference

object MeetingPreference: FyPreference("qhmeeting") {

    /**
     * Each read builds a new QhUser, so MeetingPreference.user.nickname = "x" changes only that
     * copy. To persist a change, assign the whole object back.
     */
    var user: QhUser
        get() {
            val user = QhUser()
            // Unsaved keys come back as "" rather than null, and needChangePass comes back as
            // false.
            user.nickname = MeetingPreference.get("user.nickname", "")
            user.id = MeetingPreference.get("user.id", "")
            user.account = MeetingPreference.get("user.account", "")
            user.headIcon = MeetingPreference.get("user.headicon", "")
            user.phone = MeetingPreference.get("user.phone", "")
            user.email = MeetingPreference.get("user.email", "")
            user.title = MeetingPreference.get("user.title", "")
            user.orgName = MeetingPreference.get("user.orgname", "")
            user.orgCode = MeetingPreference.get("user.orgcode", "")
            user.openId = MeetingPreference.get("user.openid", "")
            user.needChangePass = MeetingPreference.get("user.needChangePass", false)
            return user
        }
        set(value) {
            MeetingPreference.put("user.nickname", value.nickname)
            MeetingPreference.put("user.id", value.id)
            MeetingPreference.put("user.account", value.account)
            MeetingPreference.put("user.headicon", value.headIcon)
            MeetingPreference.put("user.phone", value.phone)
            MeetingPreference.put("user.email", value.email)
            MeetingPreference.put("user.title", value.title)
            MeetingPreference.put("user.orgname", value.orgName)
            MeetingPreference.put("user.orgcode", value.orgCode)
            // openId is the only field mapped from null, so a null openId is stored as "" and
            // reads back as "".
            MeetingPreference.put("user.openid", value.openId ?: "")
            MeetingPreference.put("user.needChangePass", value.needChangePass)
        }

    var loginMethod : String
        get() = MeetingPreference.get("loginmethod", "")
        set(value) = MeetingPreference.put("loginmethod", value)

    /**
     * The login.* keys are separate from the user.* keys, so setting account here does not change
     * user.account, and openid below is likewise separate from user.openid.
     */
    var account: String
        get() = MeetingPreference.get("login.account", "")
        set(value) = MeetingPreference.put("login.account", value)


    var phone: String
        get() = MeetingPreference.get("login.phone", "")
        set(value) = MeetingPreference.put("login.phone", value)


    var prohibitBindPhoneNotify: Boolean
        get() = MeetingPreference.get("prohibitBindPhoneNotify", false)
        set(value) = MeetingPreference.put("prohibitBindPhoneNotify", value)


    var openid: String
        get() = MeetingPreference.get("login.openid", "")
        set(value) = MeetingPreference.put("login.openid", value)


    var password: String
        get() = MeetingPreference.get("login.pass", "")
        set(value) = MeetingPreference.put("login.pass", value)

    var token: String
        get() = MeetingPreference.get("login.token", "")
        set(value) = MeetingPreference.put("login.token", value)

    /**
     * Until written, keepScreenon, disableScreenSnap, showUserGuid2, showDemoMeeting, autoLogin,
     * slideToExitSyncMode and allowVibrate read true. Several keys differ from their property
     * names ("disable.scrnsnap", "pref_showdemomeeting"), and changing a key string orphans the
     * stored value.
     */
    var keepScreenon: Boolean
        get() = MeetingPreference.get("keepScreenon", true)
        set(value) = MeetingPreference.put("keepScreenon", value)


    var disableScreenSnap: Boolean
        get() = MeetingPreference.get("disable.scrnsnap", true)
        set(value) = MeetingPreference.put("disable.scrnsnap", value)

    /**
     * Defaults to false, while showUserGuid2 is stored under its own key and defaults to true.
     */
    var showUserGuid: Boolean
        get() = MeetingPreference.get("showUserGuid", false)
        set(value) = MeetingPreference.put("showUserGuid", value)

    var showUserGuid2: Boolean
        get() = MeetingPreference.get("showUserGuid2", true)
        set(value) = MeetingPreference.put("showUserGuid2", value)

    var showDemoMeeting: Boolean
        get() = MeetingPreference.get("pref_showdemomeeting", true)
        set(value) = MeetingPreference.put("pref_showdemomeeting", value)

    var autoLogin: Boolean
        get() = MeetingPreference.get("autoLogin", true)
        set(value) = MeetingPreference.put("autoLogin", value)

    var slideToExitSyncMode: Boolean
        get() = MeetingPreference.get("slide_to_exitsync", true)
        set(value) = MeetingPreference.put("slide_to_exitsync", value)

    var allowVibrate: Boolean
        get() = MeetingPreference.get("allow_vibrate", true)
        set(value) = MeetingPreference.put("allow_vibrate", value)


    /**
     * Reads false until true has been stored once.
     */
    var agreePolicy: Boolean
        get() = MeetingPreference.get("agreePolicy", false)
        set(value) = MeetingPreference.put("agreePolicy", value)
}
