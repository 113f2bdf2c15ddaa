/*
 * Hosts a WebView that loads the "url" extra under a "title" header and injects the stored token
 * into the page's localStorage. initData reads the extras, styles the status bar, configures the
 * settings, registers this activity as the JS object "android" and loads the page. webClient
 * writes the token on the first onPageFinished and reloads once, guarded by pageLoaded. Pages can
 * call goMain to finish with RESULT_OK, while the back key and back icon finish without setting a
 * result. WeChat and Alipay scheme links are handed to the system.
 */
package com.jf.calendar.xinhua.ui.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.androidx.utilcode.CoreMmkvUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import core.common.base.base.utils.PrefsHolder
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_other_h5.*
import org.json.JSONObject

class ZSBOtherH5Activity : ZSBBaseActivity() {
    private var url: String? = null
    private var title: String? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_other_h5
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes the "isFirstCalendar" key to MMKV each time this screen is created.
        CoreMmkvUtils.set("isFirstCalendar",true)
    }

    override fun initData() {
        val extras = intent.extras
        if (extras != null) {
            // With no extras, url and title stay null; with missing keys they become empty. In
            // either case the load and title steps below are skipped.
            url = extras.getString("url", "")
            title = extras.getString("title", "")
        }
        //适配沉浸式
        ImmersionBar.setTitleBar(this, rl_top)
        //状态栏深色文字
        val uiVisibility: Int = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = uiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val webSettings = webView.settings
        //启用JavaScript支持
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true //支持DOM存储
        webView.webViewClient = webClient
        webView.webChromeClient = chromeClient
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)  //支持JS打开新窗口
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //优先使用缓存
        webSettings.setSupportZoom(true) //支持缩放  默认false
        webSettings.useWideViewPort = true  // 关键点 完整显示网页
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setDisplayZoomControls(true)  //显示原生的缩放控件
        webSettings.defaultFontSize = 12
        // 仅可调试（debug）包允许远程调试网页
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        //H5 js调用 android
        webView.addJavascriptInterface(this, "android")
        if (!TextUtils.isEmpty(url)) {
            webView!!.loadUrl(url!!)
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.text = title
        }
        iv_back.setOnClickListener { super.finish() }

    }

    override fun finish() {
        super.finish()
    }

    /**
     * Called by page script. It sets RESULT_OK with an empty intent before finishing, which lets
     * the caller tell this exit apart from the back paths.
     */
    @JavascriptInterface
    public fun goMain() {
        setResult(Activity.RESULT_OK, Intent())
        super.finish()
    }

    /**
     * Turns true after the first finished load, so the token injection and reload happen only once
     * per activity instance.
     */
    private var pageLoaded = false

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    private val webClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            if (!pageLoaded) {
                // JSONObject.quote escapes the token into a JS string literal, and a missing token
                // is stored as an empty string. The reload restarts the page with the token
                // already in localStorage, and its onPageFinished skips this block.
                webView.evaluateJavascript("window.localStorage.setItem('token'," + JSONObject.quote(PrefsHolder.getDefault().prefs.getString("token", "")) + ");", null)
                webView.reload()
                pageLoaded = true
            }
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler, error: SslError?) {
            // Cancels any load that hits a certificate error instead of proceeding.
            sslErrorHandler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                false
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Back finishes at once even when the WebView has history; the key is still passed on to the
     * default handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * removeAllViews then destroy releases the WebView; any exception is swallowed so teardown
     * finishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            webView!!.removeAllViews()
            webView!!.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JS timers for every WebView in the process, while onResume resumes
        // only this one.
        webView.resumeTimers()
        //设置回来
        webView.onResume()
        val url = null
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
    }
}
