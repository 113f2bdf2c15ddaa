package app.feature.data.store.repository

import com.jf.calendar.xinhua.dao.AppDatabase

class ScheduleDataStore {
    /**
     * Reads AppDatabase.getInstance() once, on first access. Later calls get that same value.
     */
    val databaseLazy = lazy { AppDatabase.getInstance() }

    fun getDatabase(): AppDatabase {
        return databaseLazy.value
    }
}
