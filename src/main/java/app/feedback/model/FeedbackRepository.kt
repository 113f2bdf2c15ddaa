package app.feedback.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FeedbackRepository {
    @Update
    suspend fun updateSchedule(feedback: ScheduleDaoBean)
    /**
     * Both bounds are Long values.
     */
    @Query("SELECT * FROM schedule WHERE startDayTime <= :endDate AND endDayTime >= :startDate")
    suspend fun getFeedbackList(startDate: Long, endDate: Long): List<ScheduleDaoBean>
    @Query("DELETE FROM schedule")
    suspend fun deleteAll()
    @Query("SELECT * FROM schedule WHERE id = :id")
    suspend fun getSchedule(id:Int):ScheduleDaoBean?
    @Insert
    suspend fun insert(feedback: ScheduleDaoBean):Long
}
