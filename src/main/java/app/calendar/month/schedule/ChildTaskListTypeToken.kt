package app.calendar.month.schedule

import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.ui.monthview.bean.SDBChildTaskBean

/**
 * 日程子任务列表的 Gson 类型
 */
class ChildTaskListTypeToken : TypeToken<List<SDBChildTaskBean>>()
