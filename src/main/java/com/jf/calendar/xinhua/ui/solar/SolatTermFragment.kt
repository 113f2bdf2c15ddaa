/*
 * Shows a list of solar terms fetched from a remote API, with pull-to-refresh and a tap-through to
 * a detail screen. initData calls getSolarList, which reuses the key stored under "appkey" or
 * requests one through getAccountInfro before calling getJiShu. getJiShu loads the list in a
 * main-thread coroutine and replaces the adapter's data, so it relies on initView having created
 * solatAdapter. The fields appkey, loadJob and solatAdapter are shared by these methods, and the
 * "isFirst4" flag links initView to onResume for a one-time guide.
 */
package com.jf.calendar.xinhua.ui.solar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.androidx.utilcode.CoreMmkvUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import com.jf.calendar.xinhua.api.ApiClient
import common.ext.applyStatusBarPadding
import common.ext.performAction
import app.calendar.month.schedule.ui.base.LazyInitFragment
import common.util.AppUtils

class SolatTermFragment : LazyInitFragment() {
    /**
     * Holds only the most recent load, because each getJiShu call overwrites it with a new launch.
     */
    private var loadJob: Job? = null
    private var solatAdapter: SolatAdapter? = null
    var appkey: String? = ""
    /**
     * Runs only when no stored key exists; the callback saves the returned key and then starts the
     * load, so the list request waits for the key.
     */
    private fun getAccountInfro() {
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_APP_SECRET", object : AccountCallBack {
            override fun jishuInfro(sersKey: String?) {
                // A null key becomes an empty string in the field, while the raw value is what
                // gets stored.
                appkey = sersKey ?: ""
                AppUtils.putString("appkey", sersKey)
                getJiShu()
            }
        })
    }

    /**
     * Called from the initial load, after a key is obtained, and from each pull-to-refresh.
     */
    private fun getJiShu() {
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClient(3).create()
                val bean = api.getSolarTerms(appkey ?: "")
                // Any message other than "ok" is logged and ends the load before the list is
                // replaced.
                if (bean.msg != "ok") {
                    LogUtils.e(bean.msg)
                    return@launch

                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // Replaces the whole list rather than appending, so a refresh never duplicates
                // items.
                solatAdapter!!.setNewInstance(bean.result.list as MutableList<SolarTermItem>)
            } catch (e: Exception) {
                // a failed request leaves the current list as it is
            }
        }
    }

    private fun getSolarList() {
        appkey = AppUtils.getStringValue("appkey")
        if (AppUtils.isEmptyString(appkey)) {
            getAccountInfro()
        } else {
            getJiShu()
        }
    }

    override fun initData() {
        getSolarList()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_cloud_top).let { applyStatusBarPadding(requireActivity(), it) }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // reload only when a Wi-Fi, cellular or ethernet connection is present
            var net = false
            // If there is no active network, or it uses none of the three transports, net stays
            // false.
            val connManager = ZSBMyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connManager != null) {
                val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        net = true
                    }
                }
            }
            if (net) {
                getJiShu()
            } else {
                // Stops the refresh spinner straight away, because no request is made.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
        solatAdapter = SolatAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycler_cloud).adapter = solatAdapter
        solatAdapter!!.setOnItemClickListener { _, _, position ->
            performAction(requireActivity(), {
                // Clears the flag on every item and then sets it on the tapped one, so one item
                // stays selected. For example, tapping position 2 of 24 sets 23 items to false and
                // one to true.
                if (solatAdapter!!.data != null && solatAdapter!!.data.size > 0) {
                    for (i in solatAdapter!!.data.indices){
                        solatAdapter!!.data[i].selector = false
                    }
                    solatAdapter!!.data[position].selector = true
                    solatAdapter!!.notifyDataSetChanged()
                }
                // The detail screen gets only the tapped item's jieqiid.
                startActivity(Intent(requireActivity(), SolatTermDetailActivity::class.java)
                        .putExtra("jieqiid", solatAdapter!!.data[position].jieqiid))
            })
        }
        // Set on every view creation, so the guide appears on the next resume.
        CoreMmkvUtils.set("isFirst4", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last launched load so it does not run on after the fragment is destroyed.
        if (loadJob != null) {
            loadJob!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before showing the guide means later resumes skip it until initView
        // runs again.
        if (CoreMmkvUtils.getBoolean("isFirst4")) {
            CoreMmkvUtils.set("isFirst4", false)
            AppUtils.showGuide(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fy_solat_))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLayoutResId(): Int {
        return R.layout.solat_term_fragment
    }

}
