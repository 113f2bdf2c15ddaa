/*
 * Binds each icon bean's drawable resource into the image view of one memo_item_icon grid cell.
 */
package com.shared.common.core.data.local.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJIconBean

/** The sticker album's grid of icons. */
class IconAdapter : BaseQuickAdapter<MXBJIconBean, BaseViewHolder>(R.layout.memo_item_icon) {
    override fun convert(holder: BaseViewHolder, item: MXBJIconBean) {
        // iconRes is a resource id, so it is set directly rather than loaded.
        holder.setImageResource(R.id.iv_icon, item.iconRes)
    }
}
