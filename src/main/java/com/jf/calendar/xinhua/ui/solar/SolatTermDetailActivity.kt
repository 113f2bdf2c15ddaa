/*
 * Shows the detail page of one solar term, chosen by the integer extra "jieqiid". initView stores
 * that id, pads the header views below the status bar and wires the back button. initData reads
 * jieqiid, so it must run after initView has set it. It sends the id and the stored appkey to the
 * API, and on success setView fills the image, name, date and up to three text sections.
 */
package com.jf.calendar.xinhua.ui.solar

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jf.calendar.xinhua.api.ApiService
import com.jf.calendar.xinhua.api.ApiClient
import app.core.impl.data.net.DateUtils
import com.androidx.utilcode.CoreMmkvUtils
import com.bumptech.glide.Glide
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import common.ext.applyStatusBarPadding
import common.ext.getSpValue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils

class SolatTermDetailActivity : ZSBBaseActivity() {
    /**
     * Stays 0 when the intent or its extra is missing, and 0 is still sent to the API.
     */
    private var jieqiid = 0
    private var loadJob: Job? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_solat_term_detail
    }

    override fun initView(savedInstanceState: Bundle?) {



        //沉浸式状态栏
        val fy_solat=findViewById<FrameLayout>(R.id.fy_solat)
        applyStatusBarPadding(this, fy_solat)


        // The top bar gets the same status bar padding as the outer frame.
        val topBar = findViewById<LinearLayout>(R.id.rl_top)
        applyStatusBarPadding(this, topBar)

        if (intent != null) {
            jieqiid = intent.getIntExtra("jieqiid", 0)
        }


        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            finish()

        }
    }

    override fun initData() {
        // These keys become the request parameters of getSolatTermDetail.
        val map = hashMapOf<String, Any>()
        map["jieqiid"] = jieqiid
        map["appkey"] = getSpValue("appkey")
        // The Job is stored in loadJob and cancelled in onDestroy, so a closed screen is not
        // updated.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // A new client is built on every load.
                val api: ApiService = ApiClient(3).create()
                val detail = api.getSolatTermDetail(map)
                // Only the exact text "ok" counts as success; any other msg is logged, and the
                // page keeps its layout defaults.
                if (detail.msg == "ok") {
                    setView(detail.result)
                } else {
                    LogUtils.e(detail.msg)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun setView(result: SolarTermDetail) {
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(result.pic).into(findViewById<ImageView>(R.id.bv_solat_img)!!)
        findViewById<TextView>(R.id.tv_name).text = result.name
        val formatterDate =
            SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            // tv_time is set only when time parses as yyyy-MM-dd, and is then shown as MM月dd日;
            // otherwise it keeps its layout text.
            date = formatterDate.parse(result.time)
            findViewById<TextView>(R.id.tv_time).text = DateUtils.format(
                date,
                "MM月dd日"
            )
        } catch (e: ParseException) {

        }
        // Each section becomes visible only when its text is non-null and non-empty; otherwise its
        // visibility is left as the layout sets it.
        if (!result.jianjie.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ly_jianjie).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_jianjie).text = result.jianjie
        }
        if (!result.youlai.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ly_laiyi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_laiyi).text = result.youlai
        }
        if (!result.xisu.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ly_xisu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_xisu).text = result.xisu
        }

    }


    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause, not only the first one.
        CoreMmkvUtils.set("isFirst",true)
        CoreMmkvUtils.set("isFirst4",true)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }
}
