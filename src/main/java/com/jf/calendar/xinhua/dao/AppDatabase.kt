/*
 * Lazily builds a single Room database storing schedule rows against the application context and
 * hands it out through getInstance; callers reach the tables via getDao.
 */
package com.jf.calendar.xinhua.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.feedback.model.local.dao.AppDao
import com.jf.calendar.xinhua.app.ZSBMyApplication

@Database(entities = [SDBScheduleDaoBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao

    companion object {
        private var instance: AppDatabase? = null

        /**
         * The lock on the companion means concurrent first callers build only one database, and
         * instance is only read and written under it.
         */
        @Synchronized
        fun getInstance(): AppDatabase {
            if (instance == null) {
                // Raising the version without a migration deletes and recreates the tables, losing
                // stored schedule rows.
                instance = Room.databaseBuilder(
                    ZSBMyApplication.getApplication(),
                    AppDatabase::class.java, "_APP_DATABASE"
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(object : Callback() {
                        //在此可以填充默认数据源
                    })
                    .build()
            }
            // Non-null here, since the branch above assigns it.
            return instance!!
        }
    }
}
