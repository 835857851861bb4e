package com.dradalin.chatsdk.utils

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

object ASAPPDateUtil {
    /** The time alone for today, else the date and time. */
    fun getContextualDateString(context: Context, date: Date): String = DateUtils.formatDateTime(
        context, date.time,
        if (DateUtils.isToday(date.time)) DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
    )
}
