package com.ralriren.RalriRenAndroid.common.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat

/**
 * A tab icon with its unread count (written from its one caller): the icon, and when the count is
 * above zero a red dot at its top right with the count, 9+ past nine.
 */
class UnreadBadgeIconDrawable(context: Context, val count: Int, iconRes: Int) :
    LayerDrawable(arrayOf(ContextCompat.getDrawable(context, iconRes)!!)) {

    private val badge = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xD0, 0x21, 0x2B) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (count <= 0) return
        val radius = bounds.width() / 4f
        val x = bounds.right - radius
        val y = bounds.top + radius
        canvas.drawCircle(x, y, radius, badge)
        text.textSize = radius * 1.4f
        canvas.drawText(if (count > 9) "9+" else count.toString(), x, y - (text.descent() + text.ascent()) / 2, text)
    }
}
