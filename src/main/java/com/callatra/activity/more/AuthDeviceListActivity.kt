/*
 * Shows the devices authorized for the signed-in account and lets the user open a management
 * dialog for each one. DeviceLoader sends a TCP request built from the account's code and id,
 * parses the reply into ResAuthDevice and hands the list to DeviceAdapter, which replaces all its
 * rows. Tapping a row starts AuthDeviceManageDialog through authDeviceManageResult. An OK result
 * runs the same load again, so the list is always refreshed from the server rather than edited
 * locally.
 */
package com.callatra.activity.more

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AuthDeviceListBinding
import com.callatra.dialog.AuthDeviceManageDialog
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import packet.ResAuthDevice
import app.res.LayoutIds as LI
import app.res.StringResources as SR
import app.res.ViewIds as VI
import network.TcpClient
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class AuthDeviceListActivity : BaseActivity() {
    /**
     * The binding is read only in onCreate, so the unsynchronized lazy mode is enough.
     */
    private val binding: AuthDeviceListBinding by lazy(LazyThreadSafetyMode.NONE) { AuthDeviceListBinding.inflate(layoutInflater) }
    private val adapter: DeviceAdapter by lazy { DeviceAdapter() }
    private val deviceLoader: DeviceLoader by lazy { DeviceLoader() }

    // Reloads the list after the manage dialog finishes with RESULT_OK
    val authDeviceManageResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Any other result code, such as a cancelled dialog, leaves the current rows as
                // they are.
                deviceLoader.getAuthDeviceList()
            }
        }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(SR.franchisee_info_menu_auth_device_manage)
        binding.rvAuthDevice.adapter = adapter
        // A grid with a span count of 1 lays the devices out as a single vertical column.
        binding.rvAuthDevice.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)
        deviceLoader.getAuthDeviceList()
    }

    private inner class DeviceLoader {
        /**
         * Every exit path hides this progress dialog: the success handler does it in its finally
         * block, and fail does it after its toast.
         */
        fun getAuthDeviceList() {
            showProgressDialog()
            val param = StringBuilder()
            // The first parameter is getHdCode when AccountManager.isHdAccount() is true and
            // getBrCode otherwise, and the user id follows it.
            StringUtil.addParam(param, if (AccountManager.isHdAccount()) UserInfoPrefs.getHdCode() else UserInfoPrefs.getBrCode())
            StringUtil.addParam(param, UserInfoPrefs.getId())

            val json = JsonUtil.makeJson("AAD1", "SY01_11_V01", "$param")
            TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    // Parsing and adapter updates are posted to the UI thread because notifying
                    // the RecyclerView has to happen on the main thread.
                    runOnUiThread {
                        try {
                            val data = JsonUtil.fromJson(ResAuthDevice.serializer(), response)
                            // Only an outCode of "1" counts as success; any other code toasts the
                            // server's outMsg and leaves the rows unchanged.
                            if ("1" == data.outCode) {
                                // A non-empty list replaces the rows on screen; an empty one clears them.
                                if (data.authDeviceList.isNotEmpty()) {
                                    addAuthDevices(data.authDeviceList)
                                } else {
                                    adapter.addAll(null)
                                }
                            } else {
                                toast(data.outMsg, SR.error_message)
                            }
                        } catch (e: Exception) {
                            // A reply that fails to parse is logged and shown as the generic
                            // error, and the rows on screen stay as they were.
                            LogUtil.e(logTag, "getAuthDeviceList()", e)
                            toast(SR.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                override fun fail(msg: String) {
                    asyncToast(msg)
                    dismissProgressDialog()
                }
            })
        }
    }

    fun addAuthDevices(authDevice: ArrayList<ResAuthDevice.AuthDevice>) {
        adapter.addAll(authDevice)
    }

    inner class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
        private val devices: MutableList<ResAuthDevice.AuthDevice> =
            Collections.synchronizedList(ArrayList<ResAuthDevice.AuthDevice>())

        /**
         * Clearing and then adding replaces the whole list, and a null argument only clears it.
         * notifyDataSetChanged then rebinds every row, since no per-item diff is computed.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun addAll(authDevices: List<ResAuthDevice.AuthDevice>?) {
            devices.clear()
            if (authDevices != null) {
                devices.addAll(authDevices)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(LI.item_auth_device, parent, false)
            return DeviceViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            try {
                // Each row is read through absoluteAdapterPosition, and a bind error is logged so
                // that the row stays as it was last bound.
                holder.bind(devices[holder.absoluteAdapterPosition])
            } catch (e: Exception) {
                LogUtil.e(logTag, "NoticeAdapter", e)
            }
        }

        override fun getItemCount(): Int = devices.size

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nicknameView: TextView = itemView.findViewById(VI.tv_authDeviceNickName)
            private val statusView: TextView = itemView.findViewById(VI.tv_authDeviceStatus)
            private val typeView: TextView = itemView.findViewById(VI.tv_authDeviceType)
            private val rowLayout: LinearLayoutCompat = itemView.findViewById(VI.cl_authDeviceRow)
            private val putDateView: TextView = itemView.findViewById(VI.tv_authDevicePutDate)

            /**
             * The tapped device goes to the dialog under the AUTH_DEVICE_INFO extra. The dialog is
             * launched with the activity's registered launcher, so its result reaches the reload
             * callback.
             */
            private fun openManageDialog(authDevice: ResAuthDevice.AuthDevice, activity: AuthDeviceListActivity, v: View) {
                val intent = Intent(MainApplication.appContext, AuthDeviceManageDialog::class.java)
                intent.putExtra("AUTH_DEVICE_INFO", authDevice)
                activity.exStartActivity(intent, activity.authDeviceManageResult, TransitionType.FADE)
            }

            @SuppressLint("SetTextI18n")
            fun bind(authDevice: ResAuthDevice.AuthDevice) {
                val activity = this@AuthDeviceListActivity

                // The listener is set again on every bind, so a recycled row opens the device it
                // now shows.
                rowLayout.setOnClickListener { v -> openManageDialog(authDevice, activity, v) }
                nicknameView.text = authDevice.deviceNickname

                // If the row's authDeviceId equals DeviceUtil.getDeviceId(), the nickname is
                // rewritten with a fixed suffix appended.
                if (authDevice.authDeviceId == DeviceUtil.getDeviceId()) {
                    nicknameView.text = "${authDevice.deviceNickname} (현재기기)"
                }

                try {
                    // putDate is parsed with the four-digit-year pattern that includes the time
                    // and reformatted with the two-digit-year pattern that drops it. If parsing
                    // fails, the error is logged and the date view keeps its previous text.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                    val simpleDateFormat2 = SimpleDateFormat("yy-MM-dd", Locale.KOREA)
                    val date = simpleDateFormat.parse(authDevice.putDate)
                    val str = simpleDateFormat2.format(date)
                    putDateView.text = str
                } catch (e: Exception) {
                    LogUtil.e(logTag, "bind", e)
                }

                // Only the status codes "0", "1" and "2" set a label; any other value leaves the
                // view's earlier text in place.
                when (authDevice.authStatus) {
                    "0" -> statusView.text = getString(SR.delete)
                    "1" -> statusView.text = getString(SR.normal)
                    "2" -> statusView.text = getString(SR.stop)
                }

                // Type letters work the same way, so an unknown letter leaves typeView unchanged.
                when (authDevice.authDeviceType) {
                    "A" -> typeView.text = getString(SR.android)
                    "I" -> typeView.text = getString(SR.ios)
                    "P" -> typeView.text = getString(SR.pc)
                    "W" -> typeView.text = getString(SR.web)
                }
            }
        }
    }
}
