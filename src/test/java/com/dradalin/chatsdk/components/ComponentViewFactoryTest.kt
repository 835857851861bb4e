package com.dradalin.chatsdk.components

import android.app.Application
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.LinearLayout
import com.dradalin.chatsdk.utils.getPrimaryColor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComponentViewFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun icon(name: String) = ComponentViewFactory().getView(
        context, Component.fromJSON(JSONObject("""{"type":"icon","content":{"icon":"$name"}}"""))!!, LinearLayout(context)
    ) as ImageView

    @Test
    fun anIconComponentShowsItsIconInThePrimaryColourAndAnUnknownNameShowsNone() {
        val known = icon("time_clock")
        assertNotNull(known.drawable)
        assertEquals(PorterDuffColorFilter(context.getPrimaryColor(), PorterDuff.Mode.SRC_IN), known.colorFilter)
        assertNull(icon("no_such_icon").drawable)
    }
}
