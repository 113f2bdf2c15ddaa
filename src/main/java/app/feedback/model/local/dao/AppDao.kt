/*
 * A Room DAO over the schedule table, with every method suspending, so calls must come from a
 * coroutine. insert returns the new row id, and insertAndPublish stores it as the bean's Int id.
 */
package app.feedback.model.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
@Dao
interface AppDao {
    /**
     * The row is matched by primary key, so a bean whose id matches no row changes nothing.
     */
    @Update
    suspend fun updateSchedule(schedule: SDBScheduleDaoBean)
    /**
     * Both bounds are Long values.
     */
    @Query("SELECT * FROM schedule WHERE startDayTime <= :endDate AND endDayTime >= :startDate")
    suspend fun getScheduleList(startDate: Long, endDate: Long): List<SDBScheduleDaoBean>
    @Query("DELETE FROM schedule")
    suspend fun deleteAll()
    @Query("SELECT * FROM schedule WHERE id = :id")
    suspend fun getSchedule(id:Int):SDBScheduleDaoBean?
    @Insert
    suspend fun insert(schedule: SDBScheduleDaoBean):Long
}
