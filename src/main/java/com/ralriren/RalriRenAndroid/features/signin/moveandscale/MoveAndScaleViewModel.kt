/*
 * Loads an image from a content URI into a zoomable ImageView and later saves what the view shows,
 * optionally cropped to a fixed size, to another content URI. loadImage decodes on the IO
 * dispatcher, publishes the bitmap through bitmapLiveData on the main thread and attaches a
 * PhotoViewAttacher to the current imageView. captureAndSave draws the view into a bitmap, then
 * saveBitmap scales a centered band of it into the crop size and writes it as JPEG. sourceUri,
 * saveUri and imageView must be set before these calls, and destroy releases the view and the
 * attacher.
 */
package com.ralriren.RalriRenAndroid.features.signin.moveandscale

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import uk.co.senab.photoview.PhotoViewAttacher

class MoveAndScaleViewModel(
    private val applicationContext: Context
) : BaseViewModel() {

    @Suppress("SpellCheckingInspection")
    companion object {
    }

    /**
     * Both are lateinit, so calling loadImage or captureAndSave before they are assigned throws.
     */
    lateinit var sourceUri: Uri
    lateinit var saveUri: Uri
    /**
     * Set only once an image has loaded with an imageView present; destroy() skips cleanup if that
     * never happened.
     */
    private lateinit var attacher: PhotoViewAttacher
    var imageView: ImageView? = null
    /**
     * When either value is 0 or less, saveBitmap writes the captured bitmap uncropped.
     */
    var cropWidth: Int = 0
    var cropHeight: Int = 0

    private val compressFormat = Bitmap.CompressFormat.JPEG

    val bitmapLiveData = MutableLiveData<Bitmap>()
    val progressLiveData = MutableLiveData<Int>().apply {
        value = 0
    }

    /**
     * Releases the image view and cleans up the attacher when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        imageView = null
        if (::attacher.isInitialized) attacher.cleanup()
    }

    /**
     * Loads the image at [sourceUri] in the background and attaches the zoom handling to the [imageView].
     */
    fun loadImage() {
        launch(Dispatchers.IO) {
            val bitmap = try {
                // A null stream or an undecodable image gives a null bitmap, which is still posted
                // to bitmapLiveData.
                applicationContext.contentResolver.openInputStream(sourceUri)?.use {
                    BitmapFactory.decodeStream(it)
                }
            } catch (e: IOException) {
                Timber.e(e, "Failed to load source image")
                null
            }
            // The LiveData value and the attacher are set on the main thread, and with no
            // imageView the attacher stays unset.
            withContext(Dispatchers.Main) {
                bitmapLiveData.value = bitmap
                imageView?.let { attacher = PhotoViewAttacher(it) }
            }
        }
    }

    fun captureAndSave() {
        // Runs on the calling thread and captures the view as it is currently zoomed and panned,
        // so that is what gets saved.
        val bitmap = imageView?.let { drawViewToBitmap(it) }

        if (bitmap != null) {
            saveBitmap(bitmap)
        } else {
            Timber.e("Move and Scale: Bitmap is null")
        }
    }

    private fun drawViewToBitmap(view: ImageView): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun saveBitmap(bitmap: Bitmap) {
        try {
            val newCropWidth = cropWidth

            var newCropHeight = cropHeight
            var rect: Rect
            var recreatedBitmap = bitmap

            if (newCropWidth > 0 && newCropHeight > 0) {
                recreatedBitmap = Bitmap.createBitmap(newCropWidth, newCropHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(recreatedBitmap)

                val rectWidth = bitmap.width

                // Height of the centered source band that has the crop's aspect ratio
                newCropHeight = bitmap.width * newCropHeight / newCropWidth

                // For example, a 1080x1920 capture with a 400x300 crop gives a band height of
                // 1080*300/400 = 810, a top of 960-405 = 555 and a bottom of 1365, so
                // Rect(0,555,1080,1365) is scaled into 400x300.
                val rectTop = bitmap.height / 2 - newCropHeight / 2
                val rectBottom = rectTop + newCropHeight

                rect = Rect(0, rectTop, rectWidth, rectBottom)
                val dstRect = Rect(0, 0, newCropWidth, cropHeight)
                canvas.drawBitmap(bitmap, rect, dstRect, null)
            }

            val outputStream = applicationContext.contentResolver?.openOutputStream(saveUri)

            outputStream?.let {
                // Written at quality 100, and if openOutputStream returns null nothing is written.
                recreatedBitmap.compress(compressFormat, 100, outputStream)
                outputStream.close()
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to save profile image")
        }
        // Recycled after both success and IOException, so the captured bitmap cannot be used
        // afterwards.
        bitmap.recycle()
    }

}
