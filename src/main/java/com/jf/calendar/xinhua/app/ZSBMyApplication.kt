/*
 * Keeps the application as a global context, initializes MMKV only after consent, and starts Koin
 * with the app's modules.
 */
package com.jf.calendar.xinhua.app

import android.app.Application
import android.content.Context
import app.di.appModules
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class ZSBMyApplication : Application() {

    companion object {
        lateinit var instance: ZSBMyApplication

        /**
         * Reading this before onCreate sets instance throws, since instance is lateinit.
         */
        val context: Context get() = instance

        fun getApplication(): ZSBMyApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (getSharedPreferences("app_config", MODE_PRIVATE).getBoolean("agreement_status", false)) initSdk()
        // Stopping any running Koin first lets startKoin run without an already-started error.
        stopKoin()
        startKoin {
            androidContext(this@ZSBMyApplication)
            modules(appModules)
        }
    }

    /** Set-up that waits for the user's consent to the privacy agreement. */
    fun initSdk() {
        MMKV.initialize(this)
    }
}
