package app.calendar.month.schedule.project

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.PermissionTipDialog
import app.permission.request.PermissionRequester
import app.permission.request.PermissionResult
import common.storage.PreferencesHelper

class StorageGuard(val taskDialog: CreateTaskDialog) : PermissionTipDialog.OnConfirmListener {

    @SuppressLint("CheckResult")
    override fun runAction() {
        val rxPermissions = PermissionRequester(taskDialog.mActivity as FragmentActivity)
        rxPermissions
            .request(*taskDialog.permissions)
            .subscribe { permissionResult: PermissionResult ->
                when {
                    permissionResult.granted -> CreateTaskDialog.open(taskDialog)
                    permissionResult.shouldShowRationale -> {
                        PreferencesHelper.saveString("isFirstStorage", true)
                        CreateTaskDialog.show(taskDialog)
                    }
                    else -> {
                        PreferencesHelper.saveString("isFirstStorage", true)
                        CreateTaskDialog.show(taskDialog)
                    }
                }
            }
    }
}
