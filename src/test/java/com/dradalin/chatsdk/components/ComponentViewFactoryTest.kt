package com.dradalin.chatsdk.components

import android.app.Application
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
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

    @Test
    fun aTabViewShowsItsFirstTitledPageAndATableListsEachSectionsHeaderAndRows() {
        val factory = ComponentViewFactory()
        val tabs = factory.getView(context, Component.fromJSON(JSONObject("""{"type":"tabView","content":{"pages":[
            {"root":{"type":"label","content":{"text":"untitled"}}},
            {"title":"Outbound","root":{"type":"label","content":{"text":"JFK to LAX"}}},
            {"title":"Return","root":{"type":"label","content":{"text":"LAX to JFK"}}}]}}"""))!!, LinearLayout(context)) as LinearLayout
        assertEquals(2, (tabs.getChildAt(0) as LinearLayout).childCount)
        assertEquals("JFK to LAX", ((tabs.getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString())

        val table = factory.getView(context, Component.fromJSON(JSONObject("""{"type":"scrollView","content":{"root":{"type":"tableView",
            "content":{"sections":[{"header":{"type":"label","content":{"text":"Bags"}},"rows":[{"type":"label","content":{"text":"1 checked"}},
            {"content":{}}]},{"rows":[{"type":"separator"}]}]}}}}"""))!!, LinearLayout(context)) as ScrollView
        assertEquals(3, (table.getChildAt(0) as ListView).adapter.count)
    }
}
