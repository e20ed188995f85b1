/*
 * Opens the store listing of one fixed package from the application context, trying the market:
 * address first and the web address when nothing handles it.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.config.MainApplication

object MarketUtil {
    private const val KICC_PACKAGE = "kr.co.kicc.ecm"

    /** Opens the market page of the KICC card-terminal app (SmartCcms), or its web page. */
    fun startMarketKicc() {
        val context = MainApplication.appContext
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$KICC_PACKAGE"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The intent is reused with only its data swapped, so the new-task flag set above also
            // applies to the web attempt.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$KICC_PACKAGE")
            context.startActivity(intent)
        }
    }
}
