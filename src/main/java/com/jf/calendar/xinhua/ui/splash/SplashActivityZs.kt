/*
 * Shows the splash screen, stores the agreement URLs and lets the user into MainActivity only once
 * the stored agreement flag is set. initView picks where the agreement URLs come from based on the
 * channel. It then either schedules the launch right away or shows AgreementDialog. The dialog's
 * agree path saves the flag, calls initSdk and schedules the same launch. scheduleLaunch copies
 * the incoming "index" extra into targetIndex and posts launchRunnable on the main-thread handler
 * after 5000 ms. onDestroy clears that handler, so a destroyed splash never goes on to start
 * MainActivity.
 */
package com.jf.calendar.xinhua.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.MainActivity
import com.jf.calendar.xinhua.ui.base.ZSBBaseVMActivity
import com.jf.calendar.xinhua.vm.ZSBSplashViewModel
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel
import core.common.base.base.dialog.agreement.AgreementDialog
import core.common.base.base.dialog.agreement.LoadAgreementUrls
import core.common.base.base.utils.PrefsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.ext.channelName
import shared.ext.saveAgreementUrl

/**
 *启动页
 */
class SplashActivityZs : ZSBBaseVMActivity<ZSBSplashViewModel>() {
    override fun observeViewModel() {}

    //主页面延迟跳转
    private var targetIndex: Int = 0
    /**
     * Bound to the main looper so launchRunnable runs on the UI thread; every pending post is
     * removed in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val launchRunnable = Runnable {
        startMainActivity(targetIndex)
    }
    /**
     * Passes targetIndex as "index" along with fixed "tag" and "fromTag" extras. CLEAR_TOP closes
     * activities above an existing MainActivity in the task, and finish() removes the splash so
     * back cannot return to it.
     */
    private fun startMainActivity(position: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", targetIndex)
        intent.putExtra("fromTag", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Channel "baidu" saves four fixed agreement URLs under their keys. Any other channel
        // loads them through LoadAgreementUrls on an IO coroutine, which is not awaited before the
        // flag check below.
        if (channelName(this) == "baidu") {
            saveAgreementUrl(
                "privacy_agreement",
                "https://h5.protocols.example/protocol-config/xhrl/7e3add031ccf46cc8670072abd9f4131.html"
            )
            saveAgreementUrl(
                "user_agreement",
                "https://h5.protocols.example/protocol-config/xhrl/e969912eb7d94c4b96456ae59e0434a9.html"
            )
            saveAgreementUrl(
                "sdk_list_agreement",
                "https://h5.legal-docs.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html"
            )
            saveAgreementUrl(
                "detailed_list_agreement",
                "https://h5.legal-docs.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html"
            )
        } else {
            CoroutineScope(Dispatchers.IO).launch(block = LoadAgreementUrls(null))
        }

        // Defaults to false, so a fresh install or cleared prefs always leads to the dialog.
        val hasAgree = PrefsHolder.getPrefs("app_config").prefs
            .getBoolean("agreement_status", false)

        if (hasAgree) {
            //已经同意，正常启动流程
            scheduleLaunch()
        } else {
            // 首次启动，显示隐私协议对话框
            val authorizationAgreement = AgreementDialog(this).apply {
                listener = object : AgreementDialog.Listener {
                    override fun onDisagree() {
                        // 不同意，退出应用
                        finish()
                    }

                    override fun onAgree() {
                        // 用户同意后记录状态
                        PrefsHolder.getPrefs("app_config").prefs.edit()
                            .putBoolean("agreement_status", true).apply()
                        // Reached only on this agree path, after the flag has been written.
                        ZSBMyApplication.instance.initSdk()
                        scheduleLaunch()
                    }
                }
                setOwnerActivity(this@SplashActivityZs)
            }
            authorizationAgreement.show()
        }
    }


    /**
     * Reads "index" from the splash's own intent at scheduling time, defaulting to 0. For example,
     * launched with index 2, MainActivity opens 5 s later with index 2.
     */
    fun scheduleLaunch() {
        targetIndex = intent.getIntExtra("index", 0)
        mainHandler.postDelayed(launchRunnable, 5000L)
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // 清理Handler回调
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun createViewModel(): ZSBSplashViewModel {
        return getViewModel<ZSBSplashViewModel>()
    }

    // 启动页屏蔽返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Swallows back so the splash cannot be left during the delay; other keys get the default
        // handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
