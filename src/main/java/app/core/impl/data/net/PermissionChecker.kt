/*
 * Checks whether every given runtime permission is granted, returning false at the first one the
 * platform reports as denied.
 */
package app.core.impl.data.net

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(val context: Context, val type: Int) {

    fun hasPermissions(vararg permissions: String): Boolean {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        // Reached only when none was denied, so an empty argument list also returns true.
        return true
    }
}
