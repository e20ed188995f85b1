/*
 * Handles the customer search reply and chooses the delivery address for the order detail screen.
 * When the server returns customers, the whole result is kept on the activity and the address
 * count decides the path: none shows an empty-address dialog, one is selected at once, and several
 * open a picker whose choice sets selectedAddrIndex. Either kind of selection hands the chosen
 * address to the customer adapter. Failures and codes other than "1" end in a toast, and the
 * progress dialog is dismissed on both reply paths.
 */
package com.callatra.activity.order

import app.util.StringUtil
import network.TcpClient
import app.res.AppResources.StringResources
import dialog.ListDialog
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderUtil
import packet.ResSearchCustomer
import app.ui.toast
import app.ui.asyncToast

class SearchCustomerCallback(private val activity: OrderDetailActivity) : TcpClient.TcpListener
{
    override fun success(response: String)
    {
        activity.runOnUiThread {
            try
            {
                val result = JsonUtil.fromJson(ResSearchCustomer.serializer(), response)

                if ("1" == result.outCode)
                {
                    // Emptiness is checked on customerList, while the branch below counts
                    // addrList, so customers that have no addresses reach the same empty-address
                    // dialog through size 0.
                    if (StringUtil.isEmpty(result.customerList))
                    {
                        DialogUtil.dialogMsg(result.outMsg, StringResources.delivery_request_empty_addr)
                    }
                    else
                    {
                        // The result is stored before branching so that the single-address path
                        // can read the address back through the activity.
                        activity.resSearchCustomer = result
                        val size = result.addrList.size

                        when (size)
                        {
                            0    -> DialogUtil.dialogMsg(result.outMsg, StringResources.delivery_request_empty_addr)
                            1    ->
                            {
                                // 주소가 단일이면 바로 진행한다
                                activity.selectedAddrIndex = 0
                                activity.customerAdapter()
                                    .notifyCustomerDataChanged(activity.resSearchCustomer?.addrList?.get(activity.selectedAddrIndex))
                            }

                            else ->
                            {
                                // Labels are built in addrList order, so the picked position
                                // indexes addrList directly; with three addresses, choosing the
                                // second gives it[0] = 1 and sends addrList[1] to the adapter.
                                val list = ArrayList<String>()

                                for (addr in result.addrList)
                                {
                                    list.add(OrderUtil.getAddr1(addr.cuAddr4, addr.cuAddr6, addr.cuAddr10))
                                }

                                ListDialog.AddressPickerBuilder(activity.activity!!)
                                    .setTitle(StringResources.delivery_request_addr_title)
                                    .setData(list)
                                    .setCallBackListener {
                                        activity.selectedAddrIndex = (it[0] as Number).toInt()
                                        activity.customerAdapter()
                                            .notifyCustomerDataChanged(result.addrList[activity.selectedAddrIndex])
                                    }
                                    .show()
                            }
                        }
                    }
                }
                else
                {
                    activity.toast(result.outMsg)
                }
            }
            catch (e: Exception)
            {
                LogUtil.error(activity.logTag, "searchCustomer succ", e)
                activity.toast(StringResources.error_message)
            }
            finally
            {
                activity.dismissProgressDialog()
            }
        }
    }

    override fun fail(msg: String)
    {
        activity.dismissProgressDialog()
        activity.asyncToast(msg)
    }
}
