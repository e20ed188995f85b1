package run

import android.app.Notification
import harness.AppDriver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): mvn test -Prun [-Dsteps=file]. Starts the stand-in server and the app from its
 * launcher intent, then follows the steps file, one step a line:
 *   tap <view id name> | tapText <text> | type <view id name or field label> <text> | back | wait <seconds>
 *   | scrollTo <text> (swipe the lists until a row shows it) | tapRow <view id name> <text> (in the list row
 *   showing the text) | mapMove <lat> <lng> (drag the map)
 *   | scan <code> (the camera sees a barcode) | btscan <code> (the paired Bluetooth scanner sends one)
 *   | typeSms <view id name or field label> (types the last SMS code the stand-in sent)
 *   | pickDate <yyyy-mm-dd or -days> (sets the date picker on show; then tapText its OK)
 *   | home (the home button: the app goes to the background) | tapNotification <title> (opens a posted notification)
 * After each step it prints the foreground activity and the texts on screen, the notifications the app posted and
 * the intents it started outside itself since the step before, and writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test fun run() {
        val out = File(System.getProperty("app.outDir") ?: "target/screenshots", "run")
        val steps = System.getProperty("app.steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val d = AppDriver().launch().settle(3.0)
        var notified = 0
        var started = 0
        fun show(i: Int, step: String) {
            println("[$i] $step -> ${d.current?.javaClass?.name}")
            d.texts().forEach { println("      $it") }
            d.postedNotifications.drop(notified).forEach { n ->
                println("    notification: " + listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).joinToString(" / ") { n.extras.getCharSequence(it).toString() })
            }
            notified = d.postedNotifications.size
            d.startedIntents.drop(started).filter { it.component?.packageName != d.app.packageName }.forEach {
                println("    outside: " + listOfNotNull(it.action, it.dataString, it.component?.flattenToShortString()).joinToString(" "))
            }
            started = d.startedIntents.size
            println("    png: " + d.snapshot(File(out, "step-%02d.png".format(i))))
        }
        show(0, "start")
        steps.forEachIndexed { i, step ->
            val w = step.split(" ", limit = 3)
            when (w[0]) {
                "tap" -> d.tap(w[1])
                "tapText" -> d.tapText(step.substringAfter(" "))
                "type" -> d.type(w[1], w.getOrElse(2) { "" })
                "typeSms" -> d.typeSms(w[1])
                "back" -> d.back()
                "wait" -> d.settle(w[1].toDouble())
                "tapRow" -> d.tapInRow(w[2], w[1])
                "scrollTo" -> d.scrollTo(step.substringAfter(" "))
                "mapMove" -> d.dragMap(w[1].toDouble(), w[2].toDouble())
                "scan" -> d.scan(w[1])
                "btscan" -> d.bluetoothScan(w[1])
                "pickDate" -> d.pickDate(w[1])
                "home" -> d.home()
                "tapNotification" -> d.tapNotification(step.substringAfter(" "))
                else -> error("unknown step: $step")
            }
            show(i + 1, step)
        }
    }
}
