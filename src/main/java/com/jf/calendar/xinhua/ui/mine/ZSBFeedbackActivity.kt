/*
 * Collects a feedback report made of a category code, free text and an 11-character contact
 * number, and hands it to the view model to submit, then shows the returned message and closes.
 * initView wires the text watchers, the radio group, the submit button and the contact dialog. The
 * radio group keeps feedbackType and the button colours in step, and submitFeedback reads that
 * code together with both text fields to build a FeedbackBean. The outcome comes back through the
 * view model's result LiveData, which observeViewModel connects to onSubmitResult. One Dialog
 * instance is created lazily and reused for the contact pop-up, whose views either dismiss it or
 * copy a fixed string to the clipboard.
 */
package com.jf.calendar.xinhua.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.ui.base.ZSBBaseVMActivity
import com.jf.calendar.xinhua.vm.ZSBFeedbackViewModel
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

import app.toolkit.common.common.utils.DeviceIdUtils
import com.gyf.immersionbar.ImmersionBar
import core.common.base.base.utils.PrefsHolder

import common.utils.ToastUtils.showToast
import common.utils.ToastUtils.isEmptyString
import common.utils.AppUtils.versionName
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ZSBFeedbackActivity : ZSBBaseVMActivity<ZSBFeedbackViewModel>() {

    /**
     * Category code sent with the report: 1, 2, 3 or 99 as set by onFeedbackTypeChanged. It starts
     * at 1, the same code the rb_jy branch assigns.
     */
    private var feedbackType = 1
    /**
     * Created on the first showContactDialog call and kept for later calls.
     */
    private var dialog: Dialog? = null

    override fun setLayoutId(): Int = R.layout.activity_zsb_feedback

    override fun initView(savedInstanceState: Bundle?) {
        val statusBar = findViewById<RelativeLayout>(R.id.rl_top)
        ImmersionBar.setTitleBar(this, statusBar)
        // Dark status bar icons on a light background
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{ onBackClick(it) }

        val ideaEt = findViewById<EditText>(R.id.et_idea)
        ideaEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // This watcher only shows a toast and never trims the text, so once the length is 200
            // or more, every further edit toasts again. It reads the field by id instead of using
            // s.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    showToast("已达到最大输入限制")
                }
            }
        })

        val phoneEt = findViewById<EditText>(R.id.et_phone);
        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                onFeedbackTypeChanged(group,checkedId);
            }

        })

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            submitFeedback(it);
        }

        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContactDialog(it);
        }
    }

    /**
     * Each branch sets its code, paints its own button txt_main_color and paints the other three
     * txt_999, so one label is highlighted at a time. Any other id, such as -1 when the group's
     * check is cleared, leaves both the code and the colours unchanged.
     */
    private fun onFeedbackTypeChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){
            R.id.rb_jy -> {
                feedbackType = 1;
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.txt_main_color))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.txt_999))
            }
            R.id.rb_ts -> {
                feedbackType = 2;
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.txt_main_color))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.txt_999))
            }
            R.id.rb_gz -> {
                feedbackType = 3;
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.txt_main_color))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.txt_999))
            }
            R.id.rb_qt -> {
                // The fourth option sends 99, not 4.
                feedbackType = 99;
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.txt_999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.txt_main_color))
            }
        }
    }

    private fun submitFeedback(view: View) {
        // The length is measured on the raw text, so a leading or trailing space counts toward the
        // 11 and is then trimmed off the stored contact.
        if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11){
            showToast("请输入正确的手机号码");
            return;
        }


        // The trim removes every character at or below the space code point, so an idea field made
        // only of spaces or control characters is rejected here.
        if (isEmptyString(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
            || isEmptyString(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
            || findViewById<EditText>(R.id.et_phone).text.toString().length != 11
        ) {
            showToast("反馈内容或者联系人不能为空")
            return;
        }
        // The fixed source tag and the app's version name identify the sending app.
        val bean = FeedbackBean()
        bean.appSource = "xhrl"
        bean.appVersion = versionName()

        // Cached unique device id, loaded from preferences or created once
        var deviceId: String? = DeviceIdUtils.udid
        // The unlocked read skips the lock once an id is cached. The second read inside
        // synchronized stops two threads from both loading or creating it.
        if (deviceId == null) {
            synchronized(DeviceIdUtils::class.java) {
                deviceId = DeviceIdUtils.udid
                if (deviceId == null) {
                    val cachedId = PrefsHolder.getPrefs("Utils").prefs
                        .getString("KEY_UDID", null)
                    // A stored preference value is copied into DeviceIdUtils.udid, so later calls
                    // take the fast path. The else branch assigns only the local deviceId.
                    if (cachedId != null) {
                        DeviceIdUtils.udid = cachedId
                        deviceId = DeviceIdUtils.udid
                    } else {
                        deviceId = DeviceIdUtils.createUniqueDeviceId("")
                    }
                }
            }
        }
        bean.deviceId = deviceId
        bean.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        bean.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        // Carries the last radio selection, or 1 if none was made.
        bean.feedbackType = feedbackType

        // The request runs in the view model, and its outcome returns through result to
        // onSubmitResult.
        viewModel.launchSubmit(bean)
    }

    /**
     * Shows whatever message the view model posts and closes the screen in every case, not only on
     * success.
     */
    fun onSubmitResult(result: String){
        showToast(result)
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }


    /**
     * setContentView runs on every call, so each show inflates fresh views, and the listeners
     * below must be attached again each time.
     */
    private fun showContactDialog(view: View) {
        // 自定义 Dialog 的样式
        if (dialog == null) {
            dialog = Dialog(this, R.style.CustomDialog);
        }
        // 设置 Dialog 的内容布局
        dialog?.setContentView(R.layout.dialog_contact_zsb);
        if (dialog != null) {
            // A tap on the content's root view closes the dialog like the button does, and
            // setCanceledOnTouchOutside covers touches outside the window.
            dialog!!.findViewById<View>(R.id.root).setOnClickListener(this::cancelDialog);
            // 设置按钮的点击事件监听器
            dialog!!.findViewById<View>(R.id.tv_i_know).setOnClickListener(this::dismissDialog);
            dialog!!.findViewById<View>(R.id.tv_copy_qq).setOnClickListener(this::copyQqNumber);
            dialog!!.setCanceledOnTouchOutside(true);
            dialog!!.show();
        }
    }

    fun dismissDialog(view: View) {
        // 关闭 Dialog
        dialog?.dismiss();
    }

    /**
     * It dismisses rather than cancels, so it acts the same as dismissDialog.
     */
    fun cancelDialog(view: View){
        dialog?.dismiss();
    }


    /**
     * Puts a fixed string on the primary clip under the label "Label" and toasts through the
     * application context. The dialog stays open.
     */
    fun copyQqNumber(view: View) {
        // 获取剪贴板服务
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
        // 创建一个 ClipData 对象并设置数据
        val clip = ClipData.newPlainText("Label", "123456789");
        // 将数据设置到剪贴板上
        clipboard.setPrimaryClip(clip);
        // 在屏幕上显示一个复制成功的提示
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show();
    }

    override fun initData() {

    }

    override fun observeViewModel() {
        // LiveData observed with this activity as lifecycle owner delivers results only while the
        // activity is started and drops the observer when it is destroyed.
        viewModel.result.observe(this, ::onSubmitResult)
    }

    override fun createViewModel(): ZSBFeedbackViewModel {
        // Koin resolves the view model scoped to this activity, so it survives configuration
        // changes.
        return getViewModel<ZSBFeedbackViewModel>()
    }


}
