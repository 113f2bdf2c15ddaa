/*
 * Displays only the activity_space_manage layout; both base hooks, initView and initData, are
 * empty, so nothing is bound or loaded.
 */
package com.jf.calendar.xinhua.ui

import android.os.Bundle
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity

class ZSBManageSpaceActivity : ZSBBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_space_manage;
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {

    }
}
