/*
 * Runs the settings and privacy screen: each subscribed row acts only once AppUtils.checkLogin
 * runs its callback, then may log an analytics event and opens an agreement page, another screen,
 * a dialog or an update check. The update check is a coroutine on the main dispatcher that fetches
 * a remote config entry, parses its JSON value into UpdateInfoBean, and then shows either an
 * UpdateDialog or a toast. The account-deletion and consent-revocation dialogs are created lazily
 * and reused, with a new listener attached each time they open. There are two main-looper
 * handlers: mainHandler is cleared in onDestroy, while handler and logoutRunnable serve logout,
 * which resets stored consent and closes every activity.
 */
package com.jf.calendar.xinhua.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.androidx.utilcode.CoreAppActivityUtil
import com.androidx.utilcode.CoreMmkvUtils
import mine.protect.ShowProtectDialogListener
import mine.protect.RevokeAgreementListener
import com.jf.calendar.xinhua.api.ApiClient
import com.appkit.core.common.dialog.UpdateDialog
import app.permission.dialog.RevokeConsentDialog
import app.permission.dialog.ProtectConfirmDialog
import com.appkit.core.common.util.VersionUtils
import app.core.impl.data.net.ClickEvents
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.api.ZSBApiResult
import com.jf.calendar.xinhua.bean.UpdateBean
import com.jf.calendar.xinhua.bean.UpdateInfoBean
import com.jf.calendar.xinhua.bean.UpdateRequest
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.jf.calendar.xinhua.ui.webview.ZSBOtherH5Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import common.utils.AppUtils
import common.utils.ToastUtils
import core.common.base.base.utils.PrefsHolder
import mine.protect.clearSchedulesAndNotes
import shared.ext.channelName
import kotlinx.android.synthetic.main.zsb_activity_mine_pro.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class ZSBProtectActivity : ZSBBaseActivity() {

    /**
     * Kept so the dialog stays referenced after show(). A new instance replaces it on each update
     * check that finds a differing version.
     */
    private var updateDialog: UpdateDialog? = null
    private var cancelAccountDialog: ProtectConfirmDialog? = null
    private var revokeConsentDialog: RevokeConsentDialog? = null
    var confirmCancelDialog: ProtectConfirmDialog? = null
    /**
     * Holds only the latest update-check coroutine. A second click overwrites the reference, so
     * onDestroy cancels only the most recent job.
     */
    private var updateJob: Job? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    var handler = Handler(Looper.getMainLooper())
    /**
     * Posting this runnable to handler triggers logout. Logout clears handler's queue before doing
     * anything else.
     */
    val logoutRunnable = Runnable { logout() }
    override fun setLayoutId(): Int {
        return R.layout.zsb_activity_mine_pro
    }

    override fun initData() {

        // The back arrow only finishes this screen and, unlike the rows, is not gated by
        // checkLogin.
        iv_pro_back.setOnClickListener { onBackClick(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppUtils.bindContainer(this, fl_container)
        // ImmersionBar.setTitleBar offsets rl_pro_top by the status bar height, so the header is
        // not drawn under it.
        ImmersionBar.setTitleBar(this, rl_pro_top)

        // dark status bar icons
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // For example, a versionName of "2.3.1" is displayed as "V 2.3.1".
        tv_version.text = "V " + AppUtils.versionName()
        // The settings row is hidden on this screen whatever the login state.
        ll_setting.visibility = View.GONE
        ClickEvents.subscribeClicks(rl_about, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    MobclickAgent.onEvent(this@ZSBProtectActivity, "gywm")
                    startActivity<ZSBAboutUsActivity>()
                }
            }
        })
        // The initial check state comes from the default MMKV instance and falls back to false
        // when person_push was never stored.
        iv_check.isSelected = MMKV.defaultMMKV().decodeBool("person_push", false)
        AppUtils.setCheckListener(iv_check) {
            // Like the other rows, the toggle and the save run only inside checkLogin's callback.
            AppUtils.checkLogin(this@ZSBProtectActivity) {
                // Flips the selection, for example from false to true, then stores the new value
                // under the same person_push key read above.
                iv_check.isSelected = !iv_check.isSelected
                CoreMmkvUtils.set("person_push", iv_check.isSelected)
            }
        }
        ClickEvents.subscribeClicks(rl_ys, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    MobclickAgent.onEvent(this@ZSBProtectActivity, "ysxy")
                    openH5("privacy_agreement", "隐私协议")
                }
            }
        })
        ClickEvents.subscribeClicks(rl_invite1, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    MobclickAgent.onEvent(this@ZSBProtectActivity, "xhys")
                    openH5("user_agreement", "用户协议")
                }
            }
        })
        ClickEvents.subscribeClicks(rl_feedback, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    MobclickAgent.onEvent(this@ZSBProtectActivity, "yjfk")
                    startActivity<ZSBFeedbackActivity>()
                }
            }
        })
        ClickEvents.subscribeClicks(rl_update, object : ClickEvents.OnEvent {
            override fun fire() {
                // Like the other rows, the update check runs only inside checkLogin's callback.
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    MobclickAgent.onEvent(this@ZSBProtectActivity, "jcgx")
                    val request = UpdateRequest()
                    request.appSource = "xhrl"
                    request.channelName = channelName(this@ZSBProtectActivity)
                    request.configKey = "version_message_info"
                    // This runs on the main dispatcher so that the toast and dialog below are created
                    // on the UI thread. The job is kept in updateJob, which onDestroy cancels.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // API call
                            val api = ApiClient(1).create()
                            // ApiClient(1) builds the service, and fetchUpdate suspends here. A
                            // network or parsing failure goes straight to the catch below.
                            val response: ZSBApiResult<UpdateBean> = api.fetchUpdate(request);
                            // Continues only when code is 200 and configValue is non-null and
                            // non-empty. Any other response shows the same toast as the catch
                            // block.
                            if (response.code == 200 && response.data != null && response.data.configValue!=null &&
                                response.data.configValue.isNotEmpty()
                            ) {
                                val data = response.data
                                // configValue is itself a JSON string, which is parsed into
                                // UpdateInfoBean.
                                val info = Gson().fromJson<UpdateInfoBean>(
                                    data.configValue,
                                    UpdateInfoBean::class.java
                                )
                                // Only status 1 leads to a version comparison. Any other status
                                // shows the toast.
                                if (data.status == 1) {
                                    info?.let {
                                        // If Gson returned null or versionId is null, nothing is
                                        // shown at all: no dialog and no toast.
                                        if (it.versionId != null) {
                                            // For example, an installed "1.2.0" against a
                                            // versionId of "1.3.0" counts as different and opens
                                            // the dialog, while equal strings show the toast.
                                            if (VersionUtils.isVersionDifferent(AppUtils.versionName(), it.versionId!!)) {
                                                // The other fields are passed with !!, so a null
                                                // versionBody, downloadUrl or mustUpdate throws
                                                // here, and the catch below reports it with the
                                                // toast.
                                                updateDialog = UpdateDialog(
                                                    this@ZSBProtectActivity,
                                                    it.versionId!!,
                                                    it.versionBody!!,
                                                    it.downloadUrl!!,
                                                    it.mustUpdate!!
                                                )
                                                updateDialog?.show()
                                            } else {
                                                ToastUtils.showToast("您已是最新版本")
                                            }
                                        }
                                    };
                                }else{
                                    ToastUtils.showToast("您已是最新版本")
                                }
                            }else{
                                ToastUtils.showToast("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            ToastUtils.showToast("您已是最新版本")
                        }

                    }
                }
            }
        })

        ClickEvents.subscribeClicks(rl_delete, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    // The dialog is created on the first click and reused afterwards. Each click
                    // attaches a new ShowProtectDialogListener bound to this activity, replacing
                    // the previous one.
                    if (cancelAccountDialog == null) {
                        cancelAccountDialog = ProtectConfirmDialog(this@ZSBProtectActivity, 0)
                    }
                    cancelAccountDialog!!.onClickListener = ShowProtectDialogListener(this@ZSBProtectActivity)
                    cancelAccountDialog?.show()
                }
            }
        })
        ClickEvents.subscribeClicks(rl_sdk, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    // This row and the next one log no analytics event, unlike the earlier rows.
                    openH5("sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        ClickEvents.subscribeClicks(rl_detailed, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    openH5("detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })

        ClickEvents.subscribeClicks(rl_delete_user, object : ClickEvents.OnEvent {
            override fun fire() {
                AppUtils.checkLogin(this@ZSBProtectActivity) {
                    // Same as above: this dialog is built once and gets a fresh
                    // RevokeAgreementListener on each click.
                    if (revokeConsentDialog == null) {
                        revokeConsentDialog = RevokeConsentDialog(this@ZSBProtectActivity)
                    }
                    revokeConsentDialog!!.onClickListener = RevokeAgreementListener(this@ZSBProtectActivity)
                    revokeConsentDialog?.show()
                }
            }
        })
    }

    /**
     * The agreement page's address, saved under its key name, goes in the "url" extra. type is
     * always 0 from this screen.
     */
    private fun openH5(keyName: String, title: String) {
        val intent = Intent().apply {
            // A key that is missing from the app_config prefs results in an empty url extra.
            putExtra("url", PrefsHolder.getPrefs("app_config").prefs.getString(keyName, ""))
            putExtra("title", title)
            putExtra("type", 0)
            // The explicit class target means the intent always opens ZSBOtherH5Activity.
            setClass(this@ZSBProtectActivity, ZSBOtherH5Activity::class.java)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mainHandler is cleared and a pending update check cancelled here. The separate handler
        // field is cleared in logout.
        mainHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun clearUserData() {
        // Starts clearSchedulesAndNotes in a new main-dispatcher scope. Unlike updateJob, this job
        // is not kept, so onDestroy does not cancel it.
        CoroutineScope(Dispatchers.Main).launch { clearSchedulesAndNotes() }
    }

    private fun logout() {
        // Dropping handler's pending posts first means a queued logoutRunnable cannot run logout a
        // second time.
        handler.removeCallbacksAndMessages(null)
        AppUtils.putValue("city_manager", "")
        // Sets agreement_status to false in the same app_config prefs that openH5 reads its URLs
        // from.
        PrefsHolder.getPrefs("app_config").prefs.edit()
            .putBoolean("agreement_status", false).apply()
        // Closes every activity tracked by CoreAppActivityUtil, this screen included.
        CoreAppActivityUtil.getInstance().popAllActivity()
    }

    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause of this screen, whether or not anything
        // changed.
        CoreMmkvUtils.set("isFirst", true)
        CoreMmkvUtils.set("isFirst3", true)
    }

}
