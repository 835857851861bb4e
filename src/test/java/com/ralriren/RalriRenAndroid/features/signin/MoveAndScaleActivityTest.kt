/*
 * Checks the move-and-scale crop screen end to end. It starts the screen on an image file given as
 * the intent's data, with crop_width, crop_height and an output Uri as extras. After the menu
 * action it expects a picture of exactly the requested size written to that Uri and a RESULT_OK
 * result. The output stream is captured through Robolectric's shadow content resolver, so the
 * saved bytes are decoded in memory.
 */
package com.ralriren.RalriRenAndroid.features.signin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class MoveAndScaleActivityTest {

    @Test
    fun savesThePictureCroppedToTheGivenSize() {
        val app = RuntimeEnvironment.getApplication()
        // The source is a 200 by 400 solid red JPEG, twice as tall as wide, while the requested
        // crop is 100 by 50.
        val input = File(app.cacheDir, "in.jpg").apply {
            outputStream().use { Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val output = Uri.parse("content://photos/out.jpg")
        val saved = java.io.ByteArrayOutputStream()
        // After this, opening an output stream on that Uri through the content resolver writes
        // into saved.
        shadowOf(app.contentResolver).registerOutputStream(output, saved)
        val intent = Intent(app, MoveAndScaleActivity::class.java)
            .setData(Uri.fromFile(input))
            .putExtra("crop_width", 100).putExtra("crop_height", 50)
            .putExtra("output", output)

        val controller = Robolectric.buildActivity(MoveAndScaleActivity::class.java, intent).setup()
        val activity = controller.get()
        val image = activity.findViewById<ImageView>(R.id.image)!!
        // The picture is loaded off the main thread, so the test idles the looper, sleeps 200 ms
        // for the load, and idles again to run the result it posted. This depends on timing.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(image.drawable)
        // Gives the view the source's 200 by 400 size, so the crop has bounds to work against.
        image.layout(0, 0, 200, 400)

        // The item's id is Menu.NONE (0); the test relies on that id reaching the save path.
        activity.onOptionsItemSelected(RoboMenuItem(android.view.Menu.NONE))

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved bytes must decode to the 100 by 50 size requested in the extras, not the 200
        // by 400 source size.
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(100, picture.width)
        assertEquals(50, picture.height)
    }
}
