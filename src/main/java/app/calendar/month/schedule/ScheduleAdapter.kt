/*
 * Binds schedule records to list rows: title, a start~end date range, an overdue badge, a status
 * icon and a done/total count of child tasks parsed from JSON. Completed items get a
 * struck-through grey title, and other items get an icon chosen by priorityleve. A stored
 * night-mode flag, skipped when isToday is true, then sets the final title colour. The status icon
 * is registered as a clickable child view, so the host list can react to taps on it.
 */
package app.calendar.month.schedule

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import core.common.base.base.utils.PrefsHolder
import app.core.impl.data.net.DateUtils
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jf.calendar.xinhua.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.ui.monthview.bean.SDBChildTaskBean

/**
 * 日程列表
 */
class ScheduleAdapter(private val mcontext: Context, private val isToday: Boolean) :
    BaseQuickAdapter<SDBScheduleDaoBean, BaseViewHolder>(
        R.layout.item_schedual_main
    ) {
    /**
     * Taps on the status icon go to the adapter's child click listener, where the host can handle
     * them.
     */
    init {
        this.addChildClickViewIds(R.id.complate_iv)
    }

    override fun convert(holder: BaseViewHolder, item: SDBScheduleDaoBean) {
        holder.setText(R.id.title_tv, item.scheduleTitle)
        // startDayTime and endDayTime must be non-null, or binding throws; shown as "start~end".
        holder.setText(
            R.id.date_tv, DateUtils.formatDate(item.startDayTime!!)
                .toString() + "~" + DateUtils.formatDate(item.endDayTime!!)
        )
        val overdueDays = DateUtils.daysOverdue(item.endDayTime!!)
        // Only a positive count shows the badge; zero or a negative count hides it with setGone,
        // which also frees its layout space.
        if (overdueDays > 0) {
            holder.setVisible(R.id.overdue_tv, true)
            // Any minus sign is stripped from the number text, so a count of 3 shows as "已逾期3天".
            holder.setText(
                R.id.overdue_tv,
                "已逾期" + overdueDays.toString().replace("-", "") + "天"
            )
        } else {
            holder.setGone(R.id.overdue_tv, true)
        }
        //如果设置了已经完成了
        if (item.isComplate) {
            holder.setImageResource(R.id.complate_iv, R.mipmap.ic_circle_complate)
            holder.setTextColor(R.id.title_tv, mcontext.getColor(R.color.gray_a5))
            // Assigning flags replaces the whole paint flag set with strike-through alone, rather
            // than adding to it.
            holder.getView<TextView>(R.id.title_tv).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG //中间划线
            holder.getView<TextView>(R.id.title_tv).paint.isAntiAlias = true
        } else {
            // The same replacement clears strike-through left on a recycled row that was last
            // bound as complete.
            holder.getView<TextView>(R.id.title_tv).paint.flags =
                Paint.FILTER_BITMAP_FLAG //去掉中间划线
            holder.getView<TextView>(R.id.title_tv).paint.isAntiAlias = false
            holder.setTextColor(R.id.title_tv, mcontext.getColor(R.color.gray_30))
            // Each priorityleve from 0 to 3 picks its own icon. Other values set none here, so the
            // view keeps whatever image it already holds.
            if (item.priorityleve == 0) {
                holder.setImageResource(
                    R.id.complate_iv,
                    R.mipmap.ic_to_my_do
                )
            } else if (item.priorityleve == 1) {
                holder.setImageResource(
                    R.id.complate_iv,
                    R.mipmap.ic_to_confirm
                )
            } else if (item.priorityleve == 2) {
                holder.setImageResource(
                    R.id.complate_iv,
                    R.mipmap.ic_done
                )
            } else if (item.priorityleve == 3) {
                holder.setImageResource(
                    R.id.complate_iv,
                    R.mipmap.ic_to_revice
                )
            }
        }

        //设置子项的完成状态
        val childTasksJson = item.childTasks
        // Rows with null or empty child task JSON hide both the dot and the counter.
        if (childTasksJson.isNullOrEmpty().not()) {
            holder.setVisible(R.id.point_iv, true)
            holder.setVisible(R.id.num_tv, true)
            val typeToken = object : TypeToken<MutableList<SDBChildTaskBean>>() {}.type
            // The text is parsed as a JSON list of child tasks, and the !! throws if parsing
            // yields null. The counter shows completed over total, so 2 of 3 done gives "2/3".
            val childTasks = Gson().fromJson<MutableList<SDBChildTaskBean>>(childTasksJson, typeToken)!!
            holder.setText(
                R.id.num_tv,
                "${childTasks.count { it.isComplate }}/${childTasks.size}"
            )
        } else {
            holder.setGone(R.id.point_iv, true)
            holder.setGone(R.id.num_tv, true)
        }
        // Runs last: night mode overrides the title colours set above, including gray_a5 for done
        // items; otherwise done items keep gray_a5.
        if (PrefsHolder.getDefault().prefs.getBoolean("isNight", false) && isToday.not()) {
            holder.setTextColor(R.id.title_tv, mcontext.resources.getColor(R.color.common_white))
        } else if (!item.isComplate) {
            holder.setTextColor(R.id.title_tv, mcontext.resources.getColor(R.color.gray_30))
        }
    }
}
