/*
 * Lets the user pick device images, up to six minus a count passed in by the caller, and returns
 * their file paths. initView reads that prior count and asks for storage permissions. Once they
 * are granted, the media store is read and each existing jpg, png, jpeg or bmp file becomes a bean
 * in photoList, which the adapter then shows. Tapping an item's check icon flips its isChoose flag
 * and keeps selectedCount in step. The next-step button sends the chosen paths back under
 * "photos". If permission is refused, a dialog either asks again or opens the app's settings page.
 */
package com.jf.calendar.xinhua.ui.monthview

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.jf.calendar.xinhua.ui.monthview.bean.SDBPhotoAlbumBean
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import app.common.core.core.module.module.adapter.PhotoAlbumAdapter
import app.permission.dialog.PermissionTipDialog
import app.core.impl.data.net.ClickEvents
import com.gyf.immersionbar.ImmersionBar

class KJPhotoAlbumActivitySDB : ZSBBaseActivity() {


    /**
     * Number of items marked isChoose on this screen; it goes up or down by one on each accepted
     * toggle.
     */
    var selectedCount: Int = 0
    /**
     * Sets the limit of 6 - alreadySelected; for example, 2 already chosen allows at most 4 more
     * here.
     */
    var alreadySelected: Int = 0
    var photoList = mutableListOf<SDBPhotoAlbumBean>()

    val adapter by lazy { PhotoAlbumAdapter(this) }
    var selectedPaths = mutableListOf<String>()
    override fun setLayoutId(): Int {
        return R.layout.activity_kj_photo_album
    }
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,

        )
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        intent?.let {
            // A missing extra gives 0, so the full limit of six applies.
            alreadySelected = it.getIntExtra("isSelectorqNumber", 0)

        }
        ImmersionBar.setTitleBar(this, findViewById<View>(R.id.ly_top_title))
        requestStoragePermissions()
        adapter.setOnItemChildClickListener { _, view, position ->

            if (view.id==R.id.checkIv){
                // A new pick is refused only when every remaining slot is filled. Un-picking is
                // always allowed. Example: with alreadySelected 2 and selectedCount 4, tapping an
                // unchosen item shows the "4" toast.
                if (selectedCount == 6-alreadySelected && !photoList.get(position).isChoose){
                    Toast.makeText(this,"最多支持选择"+(6-alreadySelected)+"张",Toast.LENGTH_SHORT).show()
                } else {
                    val photo: SDBPhotoAlbumBean = this.adapter.data[position]

                    photo.isChoose = !photo.isChoose
                    this.adapter.notifyItemChanged(position)

                    // Reads the flag after the flip, so the count follows the item's new state.
                    if (photoList.get(position).isChoose) {
                        selectedCount++
                    } else {
                        selectedCount--
                    }
                }
                // The label is refreshed on every check tap, including refused ones, where the
                // count is unchanged.
                findViewById<TextView>(R.id.tv_selector_number).text="已选择图片"+selectedCount+"张"

            }

        }
        ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_next_step), object : ClickEvents.OnEvent {
            override fun fire() {
                if (selectedCount > 0) {
                    // A fresh list on each press, so pressing again does not append paths twice.
                    selectedPaths = mutableListOf()
                    for (i in photoList.indices) {
                        if (photoList[i].isChoose) {
                            // Chosen items without a usable path are left out, so fewer paths than
                            // selectedCount may be returned.
                            if (photoList[i] == null || photoList[i].path == null || photoList[i].path!!.length == 0) {
                                continue
                            }
                            val photo: SDBPhotoAlbumBean = photoList[i]
                            selectedPaths.add(photo.path!!)
                        }
                    }
                    val intent = Intent()
                    //传入数组数据
                    intent.putStringArrayListExtra("photos", selectedPaths as java.util.ArrayList<String?>?)
                    // The caller must look for result code 101 to read the "photos" list.
                    setResult(101, intent)
                    finish()
                } else {
                    Toast.makeText(this@KJPhotoAlbumActivitySDB, "请选择图片", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestStoragePermissions() {

        // requestEach emits once per permission in the array, so this block can run twice.
        // photoList is cleared first, so each run rebuilds the list rather than adding duplicates.
        RxPermissions(this).requestEach(*permissions).subscribe {
            if (it.granted) {
                photoList.clear()
                val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val resolver: ContentResolver = getContentResolver()
                val cursor = resolver.query(imageUri, null, null, null, null)
                if (cursor == null || cursor.count <= 0) {
                    try {
                        if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                            cursor?.close()
                            return@subscribe
                        }
                    }catch (e:Exception){

                    }
                }
                while (cursor!!.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    // Takes the text after the last dot, e.g. "/x/a.JPG" gives "JPG", then "jpg"
                    // once lowercased.
                    val suffix = path.substring(path.lastIndexOf(".") + 1, path.length)
                    val type = suffix.lowercase()
                    if (type == "jpg" || type == "png" || type == "jpeg" || type == "bmp") {
                        val file = File(path)
                        // Media-store rows whose file is no longer on disk are skipped.
                        if (file.exists()) {
                            var photoBean = SDBPhotoAlbumBean()
                            photoBean.path = path
                            photoList.add(photoBean)
                        }
                    }
                }
                try {
                    // 读完即关闭游标，每次授权成功都会新开一个
                    cursor.close()
                }catch (e:Exception){

                }

                // The adapter is attached and filled only after a granted result, so the grid
                // stays empty until then.
                findViewById<RecyclerView>(R.id.rv_photo_album).adapter=adapter
                adapter.setNewInstance(photoList)
            } else {
                // If Android still allows asking, the dialog asks again (type 1). Otherwise it
                // sends the user to the app's settings screen (type 2).
                if (it.shouldShowRequestPermissionRationale) {
                    showPermissionDialog(1)
                } else {
                    showPermissionDialog(2)
                }
            }
        }

    }
    var permissionDialog: PermissionTipDialog? = null
    /**
     * One dialog is reused, but its listener is replaced on each call, so the type of the latest
     * call decides the confirm action.
     */
    fun showPermissionDialog(type: Int) {
        if (permissionDialog == null) {
            permissionDialog = PermissionTipDialog(this, 0)
        }
        permissionDialog!!.listener = object : PermissionTipDialog.OnConfirmListener {
            override fun onConfirm() {
                if (type == 1) {
                    requestStoragePermissions() // 重新申请权限
                } else {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", packageName, null))
                    )
                }
            }
        }
        permissionDialog!!.show()
    }
}
