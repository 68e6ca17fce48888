package com.melnoto.testing

import androidx.core.content.FileProvider
import com.melnoto.meeting.classes.QhGlobalSettings
import com.melnoto.newmeeting.init
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path

/**
 * The servers' stand-in on a free port of this machine, with the app pointed at it: the manifest's
 * server meta-data are rewritten to that port (the app reads them when it builds a URL), and
 * QhDataProvider and QhGlobalSettings, which the Application set up from them at start, are set
 * up again (the settings arrive in the background). FileProvider's static cache of roots, made
 * from an earlier test's data folder, is dropped.
 */
object StandIns {
    fun start(): MeetingServer {
        val server = MeetingServer.start(0, Path.of("stubs/server/seed.json"))
        val app = RuntimeEnvironment.getApplication()
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
        for (key in meta.keySet()) {
            val value = meta.get(key)
            if (value is String && value.startsWith("http://127.0.0.1:18080"))
                meta.putString(key, value.replace(":18080", ":${server.port()}"))
        }
        QhDataProvider.init(server.meetingUrl(), server.liveUrl())
        QhGlobalSettings.init()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        return server
    }
}

/** Fetches a page the app loads into a WebView; asserts the server answered it as HTML and returns it. */
fun servedPage(url: String): String {
    val c = URL(url).openConnection() as HttpURLConnection
    assertEquals(url, 200, c.responseCode)
    assertTrue(c.contentType, c.contentType.startsWith("text/html"))
    return c.inputStream.reader().readText()
}
