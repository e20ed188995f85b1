/*
 * Launches the app through AppDriver and checks where start-up ends against the version data in
 * StandIn.server. An accepted version reaches the login screen, through either intro screen as
 * FeatureFlags.newIntro picks. A running version missing from the server's valid list leaves no
 * screen, only the refusal toast. A newer listed version stays on the intro screen with the update
 * message. Tests that change the version data or the flag rely on restore to put back the seeded
 * values.
 */
package app

import app.util.FeatureFlags
import app.config.MannaPrefs
import com.callatra.activity.IntroActivity
import com.callatra.activity.LoginActivity
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Versions

/** Start the app, check its version, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val seeded = StandIn.server.data.versions

    @After fun restore() {
        StandIn.server.data.versions = seeded
        FeatureFlags.newIntro = true
    }

    /**
     * Copies the seeded download file and both messages, so a test changes only the accepted
     * versions and the newest version.
     */
    private fun versions(valid: List<String>, newest: String) {
        StandIn.server.data.versions = Versions(valid, newest, seeded.downloadFile, seeded.updateMessage, seeded.invalidMessage)
    }

    @Test fun launcherReachesLoginAfterHousekeepingAndVersionCheck() {
        val d = AppDriver().launch()
        assertEquals(d.startedScreens.toString() + d.texts(), LoginActivity::class.java, d.current!!.javaClass)
        assertTrue(MannaPrefs.get("PREVIOUS_APP_VERSION_CODE", 0) > 0)
    }

    @Test fun oldIntroScreenReachesLoginToo() {
        FeatureFlags.newIntro = false
        assertEquals(LoginActivity::class.java, AppDriver().launch().current!!.javaClass)
    }

    @Test fun versionTheServerRefusesShowsItsMessageAndStops() {
        versions(listOf("99"), seeded.newest)
        val d = AppDriver().launch()
        // A null current means the refusal closed every screen rather than moving on to login.
        assertEquals(null, d.current)
        assertEquals("toast: " + seeded.invalidMessage, d.texts().last())
    }

    @Test fun newerVersionOnTheServerOffersTheUpdate() {
        versions(seeded.valid, "9.9.9")
        val d = AppDriver().launch()
        assertEquals(IntroActivity::class.java, d.current!!.javaClass)
        assertTrue(d.texts().toString(), d.texts().any { seeded.updateMessage in it })
    }
}
