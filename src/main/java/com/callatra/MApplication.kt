/*
 * Application subclass that installs MultiDex as soon as the base context is attached, before
 * onCreate runs.
 */
package com.callatra

import android.content.Context
import app.config.MainApplication
import androidx.multidex.MultiDex

class MApplication : MainApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
