package com.jf.calendar.xinhua

import org.robolectric.RuntimeEnvironment
import com.jf.calendar.xinhua.app.ZSBMyApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfraTest {
    @Test
    fun appStarts() {
        assertTrue(RuntimeEnvironment.getApplication() is ZSBMyApplication)
        assertTrue(ZSBMyApplication.context.getString(R.string.app_name).isNotEmpty())
    }
}
