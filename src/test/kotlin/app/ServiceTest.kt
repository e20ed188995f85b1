package app

import android.app.Notification
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import com.callatra.activity.IntroActivity
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.dialog.banner.BannerDialog
import com.callatra.service.ForegroundServiceConnection
import harness.AppDriver
import harness.StandIn
import network.TcpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The foreground service, server pushes and reconnects, the crash handler. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    private val branch = StandIn.server.data.branch("B001")!!
    private val seededCash = branch.cashBr

    @Before @After fun fresh() = AppDriver.freshInstall()

    @After fun restore() = synchronized(StandIn.server.data) { branch.cashBr = seededCash }

    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    /** The server's balance of B001 changes now: the next manna-money sync hands it out. */
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    private fun serverBalance(cash: String): String = synchronized(StandIn.server.data) {
        branch.cashBr = cash
        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).also { branch.stamp = it }
    }

    // ---- foreground service ----

    @Test fun foregroundServiceShowsItsNotificationAndTappingItOpensMain() {
        val d = AppDriver().launch().logIn("br01")
        val n = notifications.getNotification(8888)
        assertEquals("관리자앱 사용 중", n.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(shadowOf(n.contentIntent).savedIntent.getBooleanExtra("FOREGROUND_CLICK", false))
        n.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(d.app).peekNextStartedActivity().component!!.className)
        // Main opens again (with its start-up banners) and puts the home menu over itself
        d.settle()
        repeat(5) { if (d.current is BannerDialog) d.tapText("닫기") }
        d.at(MainCategoryActivity::class.java)
        // opened from its notification, Main keeps the running service
        assertTrue(ForegroundServiceConnection.isBound())
        assertEquals(n, notifications.getNotification(8888))
    }

    // ---- pushes and reconnects ----

    @Test fun aPushMakesItsLoopSyncAtOnce() {
        val d = AppDriver().launch().logIn("br01")
        assertTrue(d.texts().contains("%,d원".format(seededCash.toLong())))
        val stamp = serverBalance("777000")
        assertTrue(StandIn.server.push("CMM8", mapOf("OUT_CODE" to "1", "OUT_MSG" to "", "OUT_VAL" to stamp)) > 0)
        assertTrue(d.settle().texts().toString(), d.texts().contains("777,000원"))
    }

    @Test fun aReconnectMakesTheRunningLoopsSyncAtOnce() {
        val d = AppDriver().launch().logIn("br01")
        serverBalance("888000")
        TcpClient.disConnection("test")
        // the notice list's request reconnects; back home, the balance is the one the manna-money loop fetched then
        d.tapText("공지사항").back()
        assertTrue(d.texts().toString(), d.texts().contains("888,000원"))
    }

    // ---- crash handling ----

    private class StopRestart : RuntimeException()

    /**
     * The handler's restart thread ends the process (exitProcess) right after it starts the launcher. The handler
     * is built here, through its constructor, on a context whose startActivity records the restart and throws,
     * which ends that thread before it reaches exitProcess; the default handler it passes the crash on to is ours.
     */
    @Test fun uncaughtExceptionShowsTheToastStopsTheServiceAndRestartsTheLauncher() {
        val d = AppDriver().launch().logIn("br01")
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertEquals("CrashHandler", installed.javaClass.simpleName)
        val restarts = LinkedBlockingQueue<Intent>()
        val context = object : ContextWrapper(d.app) {
            override fun startActivity(intent: Intent) { restarts += intent; throw StopRestart() }
        }
        val passedOn = ArrayList<Throwable>()
        val handler = installed.javaClass.declaredConstructors.single().apply { isAccessible = true }
            .newInstance(context, Thread.UncaughtExceptionHandler { _, e -> passedOn += e }) as Thread.UncaughtExceptionHandler
        val restartStopped = CountDownLatch(1)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (e is StopRestart) restartStopped.countDown() }
        try {
            val crash = IllegalStateException("crash")
            handler.uncaughtException(Thread.currentThread(), crash)
            assertTrue(restartStopped.await(10, TimeUnit.SECONDS))
            assertEquals(listOf(crash), passedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }
        assertEquals("앱이 비정상 종료되었습니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(ForegroundServiceConnection.isBound())
        assertEquals(0, notifications.size())
        val restart = restarts.single()
        assertEquals(IntroActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
