package startup

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Start-up work that must be done before the repositories and the TCP client start: Firebase,
 * whose Analytics and Crashlytics every log call reaches.
 */
object AppInit {
    fun init(context: Context) {
        // Reads the options from the app's google_app_id resources; a second call keeps the
        // existing app.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }
}
