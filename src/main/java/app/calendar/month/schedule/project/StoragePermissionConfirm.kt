package app.calendar.month.schedule.project

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.PermissionTipDialog
import u43bu439u440u440u44c.u44cu44cu44cu44cu43bu66a6u440u43bu66a6u440.u66a6u440u440u44cu440u66a6u44cu66a6.u43bu440u43bu439u43bu44cu66a6_2 as PermissionRequester
import u43bu439u440u440u44c.u44cu44cu44cu44cu43bu66a6u440u43bu66a6u440.u66a6u440u440u44cu440u66a6u44cu66a6.u43bu440u43bu439u43bu44cu66a6_2.Permission as PermissionResult
import common.storage.PreferencesHelper

class StoragePermissionConfirm(val taskDialog: CreateTaskDialog) : PermissionTipDialog.DatabaseHolder {

    @SuppressLint("CheckResult")
    override fun onConfirm() {
        val rxPermissions = PermissionRequester(taskDialog.mContext as FragmentActivity)
        rxPermissions
            .暦ррьр暦ь暦(*taskDialog.permissions)
            .лрлйль暦 { permissionResult: PermissionResult ->
                when {
                    permissionResult.л暦рйррйь -> taskDialog.showPhotoList()
                    permissionResult.йььрр暦暦暦暦 -> {
                        PreferencesHelper.saveString("isFirstStorage", true)
                        taskDialog.showPickerDialog()
                    }
                    else -> {
                        PreferencesHelper.saveString("isFirstStorage", true)
                        taskDialog.showPickerDialog()
                    }
                }
            }
    }
}
