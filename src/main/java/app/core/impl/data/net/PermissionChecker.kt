package app.core.impl.data.net

import android.content.Context
import android.content.pm.PackageManager

import u43bu44cu44cu440u439.u439u43bu66a6u439u439u439u66a6u439u66a6u439.u43bu66a6u440u439u440u440u439u44c.u66a6u440u440u44cu440u66a6u44cu66a6

class PermissionChecker(val context: Context, val type: Int) {

    /**
     * Stops at the first permission reported denied and returns false; passing no permissions at
     * all returns true.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        permissions.forEach {
            if (u66a6u440u440u44cu440u66a6u44cu66a6.暦ррьр暦ь暦(context, it) == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }
}
