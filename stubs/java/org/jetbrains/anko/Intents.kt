// Stand-in for Anko's anko-commons (org.jetbrains.anko, not served): the Context.startActivity<T>() the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
