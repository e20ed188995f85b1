/*
 * Holds the one bound AppForegroundService reference for the app and forwards push, cash, check
 * and stop requests to it, doing nothing while no service is connected. The bound flag is set by
 * bindService, both from the service's own onBind or onRebind and from onServiceConnected. It is
 * cleared by unbindService or a disconnect, and both of these also call the service's onDestroy.
 */
package com.callatra.service

import app.util.LogUtil

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

object ForegroundServiceConnection : ServiceConnection {
    private val TAG = ForegroundServiceConnection::class.java.simpleName
    private var bound = false
    private var service: AppForegroundService? = null
    fun isBound(): Boolean = bound
    override fun onServiceConnected(className: ComponentName, binder: IBinder) {
        // Requires a binder from this process; a binder of any other type makes the cast throw.
        val localBinder = binder as AppForegroundService.LocalBinder
        service = localBinder.service
        bindService()
    }

    override fun onServiceDisconnected(arg0: ComponentName) {
        service?.onDestroy()
        service = null
        bound = false
    }

    fun sendPushService() {
        service?.sendPush()
    }

    fun bindService() {
        bound = true
    }

    fun sendCashService(type: Boolean, value: Long) {
        service?.sendCashService(type, value)
    }

    fun stopService() {
        try {
            service?.stopService()
        } catch (e: Exception) {
            LogUtil.error(TAG,"stopService", e)
        }
    }

    fun unbindService() {
        service?.onDestroy()

        bound = false
        service = null
    }

    fun checkService() {
        try {
            service?.serviceCheck()
        } catch (e: Exception) {
            LogUtil.error(TAG,"checkService", e)
        }
    }

    fun listenPushService(vibType: String?, message: String?) {
        service?.listenPush(vibType, message)
    }
}
