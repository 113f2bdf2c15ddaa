/*
 * Binds solar-term items to item_solat rows and loads each picture from its address with Glide.
 */
package com.jf.calendar.xinhua.ui.solar

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R

/** The solar-term rows: picture, name and date; the selected row is marked. */
class SolatAdapter : BaseQuickAdapter<SolarTermItem, BaseViewHolder>(R.layout.item_solat) {
    override fun convert(holder: BaseViewHolder, item: SolarTermItem) {
        // A background resource of 0 clears the background, so a recycled row drops an old
        // highlight.
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_time, item.time)
            .setBackgroundResource(R.id.ly_solat_item, if (item.selector) R.color.caltab_selected else 0)
        // Glide ties the load to the adapter's context.
        Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.iv_pic))
    }
}
