/*
 * Checks three lower layers directly, without driving any screen. First, QhWebAPIBase.ParseJson
 * turns a JSON envelope of result, code, success and error into a typed result. Second,
 * MeetingPreference stores a user and a token and reads them back. Third, the splash layout's
 * generated binding resolves to the expected resource ids and names. Each test stands alone: the
 * first uses only the api field, and the other two go through the Robolectric application set by
 * the Config annotation.
 */
package com.melnoto.build

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.classes.QhVersionInfo
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.JupiterActivitySplashBinding
import com.melnoto.qhwebapibase.QhPagedResult
import com.melnoto.qhwebapibase.QhWebAPIBase
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the lower layers hold: the API envelope, the stored preferences, the pinned resource ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.galvotec.fycommon.FyBaseApplication::class)
class CoreLayersTest {
    /**
     * A plain instance is enough for ParseJson. JUnit builds a fresh test object for each test, so
     * no parser state carries from one test to the next.
     */
    private val api = QhWebAPIBase()

    @Test
    fun envelopeParsesTypedResultsAndFailures() {
        // Class form: the result object is read with the given Class, so versionCode 40 lands in
        // QhVersionInfo.versionCode.
        val ok = api.ParseJson<QhVersionInfo>(
            """{"result":{"versionName":"2.0","versionCode":40},"code":200,"success":true,"error":null}""",
            QhVersionInfo::class.java
        )
        assertEquals(40, ok.result!!.versionCode)
        // Primitive Boolean/Int types are boxed before Gson reads the result.
        val flag = api.ParseJson<Boolean>("""{"result":true,"code":200,"success":true}""", Boolean::class.java)
        assertEquals(true, flag.result)
        // Generic result types need a Type, not a Class, because the List<QhUser> inside
        // QhPagedResult is erased at runtime. The anonymous TypeToken subclass keeps it, so
        // data[0] comes back as a QhUser with account "a".
        val paged = api.ParseJson<QhPagedResult<List<QhUser>>>(
            """{"result":{"data":[{"account":"a"}],"currPage":0,"pageCount":2,"pageSize":1},"code":200,"success":true}""",
            object : TypeToken<QhPagedResult<List<QhUser>>>() {}.type
        )
        assertEquals("a", paged.result!!.data[0].account)
        // A failed envelope must still give an object rather than throw: success false, code 403,
        // the error text kept and a null result.
        val failed = api.ParseJson<QhVersionInfo>(
            """{"result":null,"code":403,"success":false,"error":"denied"}""", QhVersionInfo::class.java
        )
        assertFalse(failed.success)
        assertEquals(403, failed.code)
        assertEquals("denied", failed.error)
        assertNull(failed.result)
    }

    @Test
    fun preferencesRoundTripUnderTheirKeys() {
        // Every field set here except id and nickname is read back below. needChangePass checks
        // that a boolean survives as well as strings.
        val user = QhUser().apply {
            id = "7"; account = "alice"; nickname = "Alice"; phone = "13800000000"; needChangePass = true
        }
        MeetingPreference.user = user
        MeetingPreference.token = "tok"
        val back = MeetingPreference.user
        assertEquals("alice", back.account)
        assertEquals("13800000000", back.phone)
        assertTrue(back.needChangePass)
        assertEquals("tok", MeetingPreference.token)
        // login.* keys are apart from user.* keys.
        assertEquals("", MeetingPreference.account)
    }

    @Test
    fun bindingInflatesWithTheTrackedIds() {
        // Inflating from the Robolectric application's context uses the app's real layout and
        // resources.
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = JupiterActivitySplashBinding.inflate(inflater)
        // The view id must equal the generated R constant, so the binding and R agree on id
        // numbering.
        assertEquals(R.id.logo, binding.logo.id)
        val res = binding.root.resources
        assertEquals("jupiter_activity_splash", res.getResourceEntryName(R.layout.jupiter_activity_splash))
        // anim is type 1 as the tracked files number it, though aapt v1 needs attr there.
        assertEquals("anim/shake", res.getResourceTypeName(R.anim.shake) + "/" + res.getResourceEntryName(R.anim.shake))
        // Only the presence of guideline is checked, showing that the binding generated a field
        // for it.
        assertTrue(binding.guideline != null)
    }
}
