/*
 * Checks how a component style is merged from class styles and its own JSON, and what an
 * unparseable colour becomes.
 */
package com.dradalin.chatsdk.components

import android.app.Application
import android.graphics.Color
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComponentStyleTest {
    @Test
    fun classStylesApplyInOrderThenTheComponentsOwnAndPaddingFollowsCssOrder() {
        val classStyles = JSONObject("""{"title":{"color":"#FF0000","padding":4,"buttonType":"secondary"},
            "tight":{"padding":"1 2 3","marginLeft":6}}""")
        // Classes apply left to right, then the component's own style. Padding 4 sets all sides;
        // tight's 1 2 3 then gives top 1, left and right 2, bottom 3; paddingTop 9 replaces the
        // top. The insets (top, right, bottom, left) are therefore 9, 2, 3, 2.
        val style = ComponentStyle.byCombining(classStyles, "title tight", JSONObject("""{"backgroundColor":"#00FF00","paddingTop":9}"""))

        assertEquals(Color.RED to Color.GREEN, style.color to style.backgroundColor)
        assertEquals(ComponentStyle.ButtonType.SECONDARY, style.buttonType)
        assertEquals(ComponentStyleEdgeInsets(9, 2, 3, 2), style.padding)
        assertEquals(ComponentStyleEdgeInsets(0, 0, 0, 6), style.margin)
        // An unparseable colour leaves the colour at 0.
        assertEquals(0, ComponentStyle.withJSON(JSONObject("""{"color":"not a colour"}""")).color)
    }
}
