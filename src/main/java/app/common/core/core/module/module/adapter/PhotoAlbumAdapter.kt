/*
 * Loads each album image from its file path with Glide and reflects the bean's chosen flag on the
 * check icon. Taps on that icon go to the host.
 */
package app.common.core.core.module.module.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBPhotoAlbumBean
import java.io.File

/** The album grid: each image with its check mark (checkIv). */
class PhotoAlbumAdapter(ctx: Context) : BaseQuickAdapter<SDBPhotoAlbumBean, BaseViewHolder>(R.layout.item_photo_album) {
    init {
        addChildClickViewIds(R.id.checkIv)
    }

    override fun convert(holder: BaseViewHolder, item: SDBPhotoAlbumBean) {
        Glide.with(context).load(File(item.path)).into(holder.getView<ImageView>(R.id.iv_photo))
        // The check state is redrawn from the bean, so the host must update isChoose and refresh
        // the item.
        holder.getView<ImageView>(R.id.checkIv).isSelected = item.isChoose
    }
}
