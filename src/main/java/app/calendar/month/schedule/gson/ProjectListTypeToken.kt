package app.calendar.month.schedule.gson

import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean

/**
 * Get Gson List
 */
class ProjectListTypeToken : TypeToken<List<SDBProjectListBean?>?>()
