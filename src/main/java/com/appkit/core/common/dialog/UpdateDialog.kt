/*
 * Shows a version's title and notes, and the confirm button opens the download address in whatever
 * app handles it. A must-update dialog offers no button, back press or outside tap that closes it.
 */
package com.appkit.core.common.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.permission.dialog.BaseDialog
import com.jf.calendar.xinhua.R

/** The update dialog: the new version and its notes; "立即更新" opens the download address. A must-update can't be put off. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_update

    override fun initView() {
        // Back and outside taps close the dialog only when the update is optional.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_update_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        val later = findViewById<TextView>(R.id.tv_update_cancel)
        later.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        later.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_update_confirm).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A must-update stays open after the download page is opened.
            if (!mustUpdate) dismiss()
        }
    }
}
