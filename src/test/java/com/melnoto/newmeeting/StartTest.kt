package com.melnoto.newmeeting

import com.melnoto.testing.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts from its launcher: splash, then the login screen when nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsSplashThenLogin() {
        val driver = AppDriver()
        assertEquals(JupiterSplashActivity::class.java, driver.launch().javaClass)
        driver.idle(3100)
        driver.runUntil { driver.current is JupiterLoginActivity }
    }
}
