/*
 * Checks that the photo album activity, once storage permissions are granted, lists the images
 * MediaStore returns and closes every cursor it opened. Gallery is registered under MediaStore's
 * authority and answers any query with one row holding a temporary file's path. It records each
 * cursor in the companion list that the test inspects.
 */
package com.jf.calendar.xinhua.ui.monthview

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KJPhotoAlbumActivitySDBTest {

    /** The phone's gallery holding one image; it keeps every cursor it hands out. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(image.path)); cursors += this }
        override fun getType(uri: Uri) = "image/*"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        val image: File = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
        /**
         * The list is shared by every Gallery instance and never cleared, so it collects the
         * cursors from all queries in the run.
         */
        val cursors = mutableListOf<Cursor>()
    }

    @Test
    fun withStorageAllowedTheAlbumListsTheGalleryAndClosesItsCursors() {
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val album = Robolectric.buildActivity(KJPhotoAlbumActivitySDB::class.java).setup().get()
        assertEquals(listOf(image.path), album.adapter.data.map { it.path })
        // Without this check, the all() below would pass on an empty list.
        assertTrue(cursors.isNotEmpty())
        assertTrue(cursors.all { it.isClosed })
    }
}
