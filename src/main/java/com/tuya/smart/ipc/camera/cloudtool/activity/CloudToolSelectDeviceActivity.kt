/*
 * Lists the devices of one home whose product category is sp; tapping a name offers two options,
 * which go to SelectOptionListener. The home id comes from CloudToolHomeActivity.currentHomeId, or
 * from the first queried home when that field is -1. handleHomeBean(Long) uses the SDK's cached
 * home data when present and otherwise fetches the home detail. handleHomeBean(HomeBean?) filters
 * the device list and pushes it into the adapter. Query errors are ignored, which leaves the list
 * empty.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.sdk.bean.DeviceBean

class CloudToolSelectDeviceActivity : CloudToolBaseActivity() {

    /**
     * Built at construction with the activity as context, so initView can attach it before any
     * data arrives.
     */
    private val mAdapter = Adapter(this)

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_select_device

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rl_device_list).adapter = mAdapter
    }

    private fun initData() {
        if (CloudToolHomeActivity.currentHomeId == -1L) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
                override fun onSuccess(list: MutableList<HomeBean>) {
                    // Only the first home is used; an empty list leaves the screen empty.
                    if (list.isNotEmpty()) handleHomeBean(list[0].homeId)
                }

                override fun onError(errorCode: String, error: String) {
                }

            })
        } else {
            handleHomeBean(CloudToolHomeActivity.currentHomeId)
        }
    }

    /**
     * The Long overload resolves the bean from cache or network and then hands it to the HomeBean
     * overload below.
     */
    private fun handleHomeBean(homeId: Long) {
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        if (homeBean != null) {
            handleHomeBean(homeBean)
        } else {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    handleHomeBean(bean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {

                }

            })
        }
    }

    private fun handleHomeBean(bean: HomeBean?) {
        bean?.deviceList?.apply {
            // Keeps sp devices unless deviceFilter rejects them. Its second branch matches sp
            // devices with a parent id whose mesh parent does not allow sub-devices to be shown,
            // so those are dropped here.
            val filter = filter { !deviceFilter(it) && "sp" == it.productBean?.category }
            mAdapter.updateData(filter)
        }
    }

    /**
     * Holds its own copy of the list; updateData replaces it wholesale and redraws every row.
     */
    class Adapter(val context: Context) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val dataList = arrayListOf<DeviceBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_tool_select_device, parent, false))
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val deviceBean = dataList[position]
            holder.setData(deviceBean)
        }

        fun updateData(dataList: List<DeviceBean>) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            fun setData(item: DeviceBean) {

                itemView.findViewById<TextView>(R.id.tv_device_name).text = item.name
                // The listener is set again on each bind, so a recycled row always acts on the
                // device it currently shows.
                itemView.findViewById<TextView>(R.id.tv_device_name).setOnClickListener {
                    // The chosen index (0 for detection events, 1 for video clips) goes to a new
                    // SelectOptionListener for this adapter and device.
                    showSelectDialog(arrayOf(
                            context.getString(R.string.ipc_cloud_tool_view_detection_events),
                            context.getString(R.string.ipc_cloud_tool_view_video_clips)
                    )
                    ) { index ->
                        SelectOptionListener(this@Adapter, item).onSelected(index)
                    }

                }
            }

            /**
             * Tapping an item closes the list dialog and passes its position to onSelected.
             */
            private fun showSelectDialog(items: Array<String>, onSelected: (Int) -> Unit) {
                val builder = AlertDialog.Builder(context)
                builder.setItems(items) { _, which ->
                    onSelected.invoke(which)
                }
                builder.setNegativeButton("Close") { dialog, _ ->
                    dialog.dismiss()
                }
                builder.create().show()
            }
        }

    }

    /**
     * True means hide: an infrared sub-device, or an sp device with a parent id, in either case
     * only when its mesh parent does not allow display.
     */
    private fun deviceFilter(dev: DeviceBean): Boolean {
        return dev.isInfraredSubDev && !isSubDevAttrSupportShow(dev)
                || isIPCSubDevice(dev) && !isSubDevAttrSupportShow(dev)
    }

    /**
     * Looks up the parent by meshId through the device plugin. A missing plugin, meshId or parent,
     * or a display flag that is null or false, all give false.
     */
    private fun isSubDevAttrSupportShow(dev: DeviceBean): Boolean {
        val plugin = PluginManager.service(ITuyaDevicePlugin::class.java)
        if (!TextUtils.isEmpty(dev.meshId)) {
            val parentBean = plugin?.dataInstance?.getDeviceBean(dev.meshId)
            if (parentBean != null) {
                if (parentBean.productBean?.isInfraredSubDevDisplayInList == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An sp device counts as an IPC sub-device only when its parentId is non-empty.
     */
    private fun isIPCSubDevice(dev: DeviceBean): Boolean {
        return "sp" == dev.productBean?.category &&
                !TextUtils.isEmpty(dev.parentId)
    }

}
