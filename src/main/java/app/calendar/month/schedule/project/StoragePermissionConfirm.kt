/*
 * Runs after the user confirms the storage tip. It requests the dialog's permissions, opens the
 * photo list on a grant, and otherwise records the "isFirstStorage" flag and sends the user toward
 * app settings.
 */
package app.calendar.month.schedule.project

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.PermissionTipDialog
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import common.storage.PreferencesHelper

class StoragePermissionConfirm(val taskDialog: CreateTaskDialog) : PermissionTipDialog.OnConfirmListener {

    @SuppressLint("CheckResult")
    override fun onConfirm() {
        // RxPermissions needs a FragmentActivity, so the dialog's mContext must be one or this
        // cast throws.
        val rxPermissions = RxPermissions(taskDialog.mContext as FragmentActivity)
        // requestEach emits one result per requested permission, so each branch below can run once
        // for every permission in the array.
        rxPermissions
            .requestEach(*taskDialog.permissions)
            .subscribe { permissionResult: Permission ->
                when {
                    permissionResult.granted -> taskDialog.showPhotoList()
                    // Both denial branches store the same flag and show the settings dialog.
                    permissionResult.shouldShowRequestPermissionRationale -> {
                        PreferencesHelper.saveBoolean("isFirstStorage", true)
                        taskDialog.showAppSettingsDialog()
                    }
                    else -> {
                        PreferencesHelper.saveBoolean("isFirstStorage", true)
                        taskDialog.showAppSettingsDialog()
                    }
                }
            }
    }
}
