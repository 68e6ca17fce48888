// Stand-in for the phone: starts the app under Robolectric the way Android does (the manifest's
// Application, then the launcher activity from its intent), with the servers' stand-in running,
// and prints what each screen shows as it changes.
package standin

import com.melnoto.testing.AppDriver
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val driver = AppDriver()
        driver.launch()
        var last = ""
        val end = System.currentTimeMillis() + (System.getProperty("host.seconds") ?: "20").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            driver.idle(100)
            driver.follow()
            val screen = driver.screen()
            if (screen != last) println(screen)
            last = screen
            Thread.sleep(50)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MeetingServer.start(18080, Path.of("stubs/server/seed.json"))
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            server.stop()
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
