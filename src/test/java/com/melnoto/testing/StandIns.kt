package com.melnoto.testing

import androidx.core.content.FileProvider
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MeetingServer
import java.nio.file.Path

/**
 * The servers' stand-in on a free port of this machine, with the app pointed at it: the manifest's
 * server meta-data are rewritten to that port (the app reads them when it builds a URL) and
 * QhDataProvider, which the Application set up from them at start, is set up again. FileProvider's
 * static cache of roots, made from an earlier test's data folder, is dropped.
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
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        return server
    }
}
