/*
 * Builds views from component JSON through ComponentViewFactory, each inside a LinearLayout parent
 * so the layout params come out as LinearLayout ones. The tests cover icons, styling, layout of an
 * empty progress bar, dropdown placeholders, and tab and table structure. Form inputs are driven
 * as a user would drive them, by clicks, seek bar progress and spinner selection, and their name
 * and value are read back. Required inputs are also checked for the error they show when empty.
 */
package com.dradalin.chatsdk.components

import android.app.Application
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Spinner
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.views.ASAPPCheckBoxItemView
import com.dradalin.chatsdk.views.ASAPPDropdownView
import com.dradalin.chatsdk.views.ASAPPRadioButtonContainerView
import com.dradalin.chatsdk.views.ASAPPScaleView
import com.dradalin.chatsdk.views.ASAPPSliderViewContainer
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

    /**
     * Wraps an icon name in an icon component and returns the factory's view as an ImageView.
     */
    private fun icon(name: String) = ComponentViewFactory().getView(
        context, Component.fromJSON(JSONObject("""{"type":"icon","content":{"icon":"$name"}}"""))!!, LinearLayout(context)
    ) as ImageView

    @Test
    fun anIconComponentShowsItsIconInThePrimaryColourAndAnUnknownNameShowsNone() {
        val known = icon("time_clock")
        assertNotNull(known.drawable)
        // A known icon is tinted with the primary colour in SRC_IN mode.
        assertEquals(PorterDuffColorFilter(context.getPrimaryColor(), PorterDuff.Mode.SRC_IN), known.colorFilter)
        // An unknown name yields an ImageView without a drawable rather than an exception.
        assertNull(icon("no_such_icon").drawable)
    }

    @Test
    fun aComponentsClassAndOwnStyleSetItsViewsSizeMarginsAndBackground() {
        // The note class style comes from the second argument of fromJSON. Margin 4 8 gives 4 top
        // and bottom and 8 left and right, and the own marginLeft 2 replaces the left: left 2, top
        // 4, right 8, bottom 4. Align fill gives a MATCH_PARENT width, and the own height is 40.
        val label = ComponentViewFactory().getView(context, Component.fromJSON(JSONObject("""{"type":"label","class":"note",
            "style":{"marginLeft":2,"height":40},"content":{"text":"Gate"}}"""),
            JSONObject("""{"note":{"margin":"4 8","backgroundColor":"#FF0000","align":"fill"}}"""))!!, LinearLayout(context))
        val params = label.layoutParams as LinearLayout.LayoutParams
        assertEquals(listOf(2, 4, 8, 4), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT to 40, params.width to params.height)
        assertEquals(Color.RED, (label.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun aThreeValueMarginGivesTheLeftSideTheRightsValue() {
        // With three values the left side copies the right, so 4 8 2 gives top 4, right 8, bottom
        // 2 and left 8.
        val label = ComponentViewFactory().getView(context, Component.fromJSON(JSONObject("""{"type":"label",
            "style":{"margin":"4 8 2"},"content":{"text":"Gate"}}"""))!!, LinearLayout(context))
        val params = label.layoutParams as LinearLayout.LayoutParams
        assertEquals(listOf(8, 4, 8, 2), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }

    @Test
    fun aProgressBarWithoutContentIsLaidOut() {
        // Passes if measuring at an exact width of 300 and laying out throw nothing when no
        // content is given.
        val bar = ComponentViewFactory().getView(context, Component.fromJSON(JSONObject("""{"type":"progressBar"}"""))!!, LinearLayout(context))
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        bar.layout(0, 0, 300, bar.measuredHeight)
    }

    @Test
    fun aDropdownShowsItsPlaceholderUntilAnOptionIsPicked() {
        val meal = ComponentViewFactory().getView(context, Component.fromJSON(JSONObject("""{"type":"dropdown","name":"meal",
            "content":{"placeholder":"Pick a meal","options":[{"text":"Vegetarian","value":"veg"}]}}"""))!!, LinearLayout(context)) as ASAPPDropdownView
        val spinner = meal.findViewById<Spinner>(R.id.dropdown)!!
        // Position 0 of the spinner's adapter shows the placeholder, and no value is set until an
        // option is picked.
        assertEquals("Pick a meal", (spinner.adapter.getView(0, null, spinner) as TextView).text.toString())
        assertNull(meal.value)
    }

    @Test
    fun aTabViewShowsItsFirstTitledPageAndATableListsEachSectionsHeaderAndRows() {
        val factory = ComponentViewFactory()
        // The first page has no title. The first child is expected to hold one entry per titled
        // page, two here, and the second child to show the root of the first titled page.
        val tabs = factory.getView(context, Component.fromJSON(JSONObject("""{"type":"tabView","content":{"pages":[
            {"root":{"type":"label","content":{"text":"untitled"}}},
            {"title":"Outbound","root":{"type":"label","content":{"text":"JFK to LAX"}}},
            {"title":"Return","root":{"type":"label","content":{"text":"LAX to JFK"}}}]}}"""))!!, LinearLayout(context)) as LinearLayout
        assertEquals(2, (tabs.getChildAt(0) as LinearLayout).childCount)
        assertEquals("JFK to LAX", ((tabs.getChildAt(1) as LinearLayout).getChildAt(0) as TextView).text.toString())

        // The table sits in a scroll view. Its sections hold a header, a labelled row, a row
        // without a type and a separator row, and the list is expected to hold three items.
        val table = factory.getView(context, Component.fromJSON(JSONObject("""{"type":"scrollView","content":{"root":{"type":"tableView",
            "content":{"sections":[{"header":{"type":"label","content":{"text":"Bags"}},"rows":[{"type":"label","content":{"text":"1 checked"}},
            {"content":{}}]},{"rows":[{"type":"separator"}]}]}}}}"""))!!, LinearLayout(context)) as ScrollView
        assertEquals(3, (table.getChildAt(0) as ListView).adapter.count)
    }

    @Test
    fun eachFormInputGivesThePickedValueUnderItsNameAndARequiredOneWithoutItShowsTheError() {
        val factory = ComponentViewFactory()
        fun view(json: String) = factory.getView(context, Component.fromJSON(JSONObject(json))!!, LinearLayout(context))
        // Builds an item whose root is a horizontal stack: a box of the given type followed by a
        // label with the value.
        fun item(type: String, value: String, box: String, name: String = "") =
            """{"type":"$type","name":"$name","value":"$value","content":{"root":{"type":"stackView","content":{"orientation":"horizontal",
            "items":[{"type":"$box"},{"type":"label","content":{"text":"$value"}}]}}}}"""

        val seat = view("""{"type":"radioButtonsContainer","name":"seat","isRequired":true,"content":{"root":{"type":"stackView",
            "content":{"items":[${item("radioButtonItem", "aisle", "radioButton")},${item("radioButtonItem", "window", "radioButton")}]}}}}""") as ASAPPRadioButtonContainerView
        // Before any pick, a required container shows its error text, which is its second child.
        seat.reactToMissingInput()
        assertEquals(View.VISIBLE, (seat.getChildAt(1) as TextView).visibility)
        val items = (seat.getChildAt(0) as LinearLayout)
        // Clicking the second item picks window and hides the error again.
        items.getChildAt(1).performClick()
        assertEquals("seat" to "window", seat.name to seat.value)
        // Each item's root stack is its first child and the box is the stack's first child; of the
        // two boxes, only the clicked item's box is checked.
        assertEquals(listOf(false, true), (0..1).map { ((items.getChildAt(it) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as Checkable).isChecked } })
        assertEquals(View.GONE, (seat.getChildAt(1) as TextView).visibility)

        val news = view(item("checkboxItem", "yes", "checkbox", "news")) as ASAPPCheckBoxItemView
        // The checkbox has no value until it is clicked, and then it gives its own value.
        assertNull(news.value)
        news.performClick()
        assertEquals("news" to "yes", news.name to news.value)

        val bags = view("""{"type":"slider","name":"bags","content":{"min":1,"max":4,"label":{"type":"label","content":{}}}}""") as ASAPPSliderViewContainer
        (bags.getChildAt(1) as SeekBar).progress = 2
        // The value is min plus progress, so progress 2 on the seek bar gives 1 + 2 = 3, which the
        // label in the first child also shows.
        assertEquals(3, bags.value)
        assertEquals("3", (bags.getChildAt(0) as TextView).text.toString())

        val rating = view("""{"type":"scale","name":"rating","content":{"scaleType":"fiveStar"}}""") as ASAPPScaleView
        ((rating.getChildAt(0) as ViewGroup).getChildAt(3)).performClick()
        // Clicking the fourth star, at index 3, gives value 4 and selects every star up to and
        // including it.
        assertEquals(4, rating.value)
        assertEquals(listOf(true, true, true, true, false), (0..4).map { (rating.getChildAt(0) as ViewGroup).getChildAt(it).isSelected })

        val meal = view("""{"type":"dropdown","name":"meal","isRequired":true,"content":{"label":"Meal","options":[{"text":"Vegetarian","value":"veg"}]}}""") as ASAPPDropdownView
        // A required dropdown shows its error before any pick.
        meal.reactToMissingInput()
        assertEquals(View.VISIBLE, meal.findViewById<View>(R.id.dropdownErrorText)!!.visibility)
        // Position 1 yields the first option's value, so position 0 is expected to hold no option.
        meal.findViewById<Spinner>(R.id.dropdown)!!.setSelection(1)
        assertEquals("veg", meal.value)
    }
}
