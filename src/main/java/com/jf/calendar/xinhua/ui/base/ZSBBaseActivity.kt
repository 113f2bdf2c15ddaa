/*
 * Base screen setup: onCreate applies the theme, inflates the layout, locks portrait, registers
 * the activity with CoreAppActivityUtil, styles the status bar, then calls initActivity, which
 * runs initView before initData. onDestroy removes the activity from the same registry. One
 * progress dialog is created on first use and reused afterwards.
 */
package com.jf.calendar.xinhua.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utilcode.CoreAppActivityUtil
import com.gyf.immersionbar.ImmersionBar
import base.lib.common.ui.ThemeManager
import app.memo.ProgressDialogFragment

abstract class ZSBBaseActivity : AppCompatActivity() {


    abstract fun setLayoutId(): Int
    abstract fun initData()
    abstract fun initView(savedInstanceState: Bundle?)

    lateinit var progressDialogFragment: ProgressDialogFragment

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated afterwards pick it up.
        setTheme(ThemeManager.themeResId())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }catch (e : Exception){}
        CoreAppActivityUtil.getInstance().addActivity(this)

        initImmersionBar()
        // This runs after setContentView, so initView can already look up views in the layout.
        initActivity(savedInstanceState)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreAppActivityUtil.getInstance().finishActivity(this)
    }

    fun showProgressDialog(messageId: Int) {
        if (!::progressDialogFragment.isInitialized) {
            progressDialogFragment = ProgressDialogFragment()
        }
        // The isAdded check stops a second call from showing the same fragment again while it is
        // still attached.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.showProgress(supportFragmentManager, messageId, false)
        }
    }

    fun dismissProgressDialog() {
        if (::progressDialogFragment.isInitialized) {
            if (progressDialogFragment.isVisible) {
                // Allowing state loss lets this run even after the activity state has been saved.
                progressDialogFragment.dismissAllowingStateLoss()
            }
        }
    }
}
