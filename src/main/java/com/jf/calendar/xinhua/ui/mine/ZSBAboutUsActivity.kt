/*
 * Shows the about page: initView has ImmersionBar fit the top bar to the status bar, sets the
 * title to 关于我们 and wires the back icon to finish, and initData fills the version text with V
 * followed by AppUtils.versionName().
 */
package com.jf.calendar.xinhua.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.gyf.immersionbar.ImmersionBar
import common.utils.AppUtils

/** 关于我们: the app's name and version. */
class ZSBAboutUsActivity : ZSBBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.setTitleBar(this, findViewById<View>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.versionName()
    }
}
