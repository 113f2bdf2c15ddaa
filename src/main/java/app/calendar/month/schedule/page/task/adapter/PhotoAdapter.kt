package app.calendar.month.schedule.page.task.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import java.io.File

/** The create dialog's photo tiles: each picked image path, and the "add" tile that opens the album. */
class PhotoAdapter(ctx: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_create_task_photo) {
    init {
        addChildClickViewIds(R.id.iv_item_photo)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.iv_item_photo)
        if (item == "add") image.setImageResource(R.mipmap.icon_add_photo)
        else Glide.with(context).load(File(item)).into(image)
    }
}
