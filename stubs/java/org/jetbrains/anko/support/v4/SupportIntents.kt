// Stand-in for Anko's support-v4 commons (not served): starts an activity from a Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, String>) {
    val intent = Intent(requireContext(), T::class.java)
    params.forEach { intent.putExtra(it.first, it.second) }
    startActivity(intent)
}
