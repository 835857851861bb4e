package com.dradalin.chatsdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dradalin.chatsdk.ASAPPLog
import java.io.File

/** The camera and the files a picked or taken picture goes through. */
object ASAPPMediaUtil {
    private const val TAG = "ASAPPMediaUtil"

    fun systemHasACamera(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * A new file for a photo to be taken, shared through the host app's file provider
     * (`<package>.file.provider`, over its files folder); null when it can't be shared.
     */
    fun generateMediaFileUri(context: Context): Uri? = try {
        val file = File(context.filesDir, "asapp_photo_${System.currentTimeMillis()}.jpg")
        FileProvider.getUriForFile(context, "${context.packageName}.file.provider", file)
    } catch (e: IllegalArgumentException) {
        ASAPPLog.w(TAG, "No file provider for the photo", e)
        null
    }
}
