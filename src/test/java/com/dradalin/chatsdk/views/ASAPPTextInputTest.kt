/*
 * Checks three kinds of text input built from component JSON. A masked phone input filters
 * characters and fills a display mask. A required plain input shows an error that clears once text
 * is typed. An edit text takes its size and spacing from its text type.
 */
package com.dradalin.chatsdk.views

import android.app.Application
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ASAPPTextInputTest {
    private fun input(json: String) =
        ASAPPTextInput(RuntimeEnvironment.getApplication(), Component.fromJSON(JSONObject(json))!!, isMultiline = false)

    /**
     * The input's error TextView, looked up by ID.
     */
    private val ASAPPTextInput.error get() = findViewById<TextView>(R.id.textInputErrorText)!!

    @Test
    fun maskedInputTakesOnlyAllowedCharactersAndIsFilledOnceTheMaskIs() {
        // Only digits are allowed, and each # in the display mask takes one typed digit.
        val phone = input("""{"type":"textInput","name":"phone","isRequired":true,"content":{"label":"Phone",
            "inputMask":{"allowsInput":"[0-9]","displayMask":"(###) ###-####","placeholders":["#"]}}}""")
        val shown = phone.findViewById<TextView>(R.id.maskedTextInput)!!
        val field = phone.findViewById<TextView>(R.id.textInput)!!

        // The letter and the dash are dropped, leaving 55512, which shows as (555) 12; the hint
        // shows the still unfilled part of the mask, #-####.
        field.text = "55a5-12"
        assertEquals("(555) 12", shown.text.toString())
        assertEquals("#-####", field.hint.toString())
        // A partly filled mask gives a different message from an empty required field.
        phone.reactToMissingInput()
        assertEquals("Please complete this field", phone.error.text.toString())

        // The five earlier digits are kept and these five fill the rest of the mask, so the value
        // holds ten digits without any mask characters.
        field.text = "34567"
        assertEquals("5551234567", phone.value)
        assertTrue(phone.isValueFilled())
        // With the mask filled, performing the action hides the error.
        phone.reactToActionPerformed()
        assertEquals(View.GONE, phone.error.visibility)
    }

    @Test
    fun requiredInputWithoutValueShowsItsErrorUntilTyped() {
        val name = input("""{"type":"textInput","name":"name","isRequired":true,"content":{"label":"Name"}}""")
        assertFalse(name.isValueFilled())
        name.reactToMissingInput()
        assertEquals("This field is required", name.error.text.toString())
        assertEquals(View.VISIBLE, name.error.visibility)

        // Setting the value directly also hides the error.
        name.value = "Ada"
        assertEquals(View.GONE, name.error.visibility)
        assertTrue(name.isValueFilled())
        // An optional input may stay empty
        input("""{"type":"textInput","name":"note","content":{}}""").apply { reactToMissingInput(); assertEquals(View.GONE, error.visibility) }
    }

    @Test
    fun anEditTextWithATextTypeKeepsItsSizeAndSpacing() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.asapp_textType, "body").build()
        val field = ASAPPEditText(RuntimeEnvironment.getApplication(), attrs)
        // The body type is expected to give 15 sp, converted with the device's display metrics,
        // and no letter spacing.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, field.resources.displayMetrics), field.textSize, 0.01f)
        assertEquals(0f, field.letterSpacing, 0.0001f)
    }
}
