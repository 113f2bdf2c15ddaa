/*
 * Shows twelve sticker images in a two-column grid and returns the tapped one to the caller as an
 * activity result. initView wires the back button and the grid, and the adapter is filled from the
 * same icons list that onItemClick indexes, so adapter positions map straight to beans.
 */
package com.jf.calendar.xinhua.ui.memo

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.jf.calendar.xinhua.ui.memo.bean.MXBJIconBean
import com.shared.common.core.data.local.adapter.IconAdapter
import app.core.module.main.utils.StatusBarUtils

class SelectIconActivityMXBJ : ZSBBaseActivity() {

    // 图标资源ID
    private val icons = arrayListOf<MXBJIconBean>(
        MXBJIconBean(R.mipmap.memo_sticker_1),
        MXBJIconBean(R.mipmap.memo_sticker_2),
        MXBJIconBean(R.mipmap.memo_sticker_3),
        MXBJIconBean(R.mipmap.memo_sticker_4),
        MXBJIconBean(R.mipmap.memo_sticker_5),
        MXBJIconBean(R.mipmap.memo_sticker_6),
        MXBJIconBean(R.mipmap.memo_sticker_7),
        MXBJIconBean(R.mipmap.memo_sticker_8),
        MXBJIconBean(R.mipmap.memo_sticker_9),
        MXBJIconBean(R.mipmap.memo_sticker_10),
        MXBJIconBean(R.mipmap.memo_sticker_11),
        MXBJIconBean(R.mipmap.memo_sticker_12)
    )

    // 布局资源ID
    override fun setLayoutId(): Int = R.layout.activity_select_icon_mxbj

    override fun initView(savedInstanceState: Bundle?) {
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtils.addStatusBarPadding(this, top)
        findViewById<TextView>(R.id.tv_title).text = "贴图相册"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick() }

        // A plain two-column GridLayoutManager, so this grid can scroll, unlike the no-scroll
        // managers.
        findViewById<RecyclerView>(R.id.rcv_icon).layoutManager = GridLayoutManager(this, 2)
        val iconAdapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rcv_icon).adapter = iconAdapter
        iconAdapter.setNewInstance(icons)
        iconAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }

    }

    private fun onItemClick(position: Int) {
        val intent = Intent()
        // Index by position into icons is valid only while the adapter holds this exact list; the
        // bean must be Serializable or Parcelable to go in the Intent.
        intent.putExtra("iconBean",icons[position])
        // Result code is 1001, not RESULT_OK, so the caller must check for 1001 to read iconBean.
        setResult(1001,intent)
        finish()
    }

    private fun onBackClick() {
        finish()
    }

    override fun initData() {

    }
}
