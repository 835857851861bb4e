package com.dradalin.chatsdk.utils.inputmasking

/**
 * A masked form input: takes only the characters that [allowsInput] (a one-character pattern)
 * allows, and shows them in the slots of the display mask (its [placeholders] characters, '#'
 * unless given), the rest of the mask as the hint. Without a display mask any number of allowed
 * characters may be typed.
 */
class Masker(allowsInput: String, private val displayMask: String?, placeholders: List<Char>?) {
    private val allowed = Regex(allowsInput)
    private val slotChars = placeholders?.takeIf { it.isNotEmpty() } ?: listOf('#')
    private val slots: Int? = displayMask?.count { it in slotChars }
    private val typed = StringBuilder()

    /** What was typed, without the mask. */
    val trueValue: String
        get() = typed.toString()

    /** The mask up to the last slot filled, with the typed characters in their slots. */
    val maskedValue: String
        get() = displayMask?.let { it.substring(0, maskedLength()) .let(::fill) } ?: trueValue

    /** The rest of the mask, still to be typed. */
    val placeholder: String
        get() = displayMask?.substring(maskedLength()) ?: ""

    /** Every slot of the mask filled; without a mask, anything typed. */
    val isSatisfied: Boolean
        get() = if (slots == null) typed.isNotEmpty() else typed.length == slots

    fun canAddChar(char: Char): Boolean = allowed.matches(char.toString()) && (slots == null || typed.length < slots)

    fun addChar(char: Char) {
        if (canAddChar(char)) typed.append(char)
    }

    fun deleteChar() {
        if (typed.isNotEmpty()) typed.deleteCharAt(typed.length - 1)
    }

    /** The mask's length up to and with the slot of the last typed character. */
    private fun maskedLength(): Int {
        val mask = displayMask ?: return 0
        var filled = 0
        mask.forEachIndexed { i, c ->
            if (c in slotChars && ++filled > typed.length) return i
        }
        return mask.length
    }

    private fun fill(maskPart: String): String {
        var next = 0
        return maskPart.map { if (it in slotChars) typed[next++] else it }.joinToString("")
    }
}
