package run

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
 * After each step it prints the foreground activity and the texts on screen, and writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test fun run() {
        val out = File(System.getProperty("app.outDir") ?: "target/screenshots", "run")
        val steps = System.getProperty("app.steps")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val d = AppDriver().launch().settle(3.0)
        fun show(i: Int, step: String) {
            println("[$i] $step -> ${d.current?.javaClass?.name}")
            d.texts().forEach { println("      $it") }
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
                else -> error("unknown step: $step")
            }
            show(i + 1, step)
        }
    }
}
