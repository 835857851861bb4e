package com.dradalin.chatsdk.srs

import android.content.Context

import com.dradalin.chatsdk.utils.ASAPPUtil

class ASAPPSrsStyleItem {
    /**
     * Only the Int constructor sets this; the other constructors leave it at 0.
     */
    private var intValue: Int? = 0
    var string: String? = null
    var double: Double? = 0.0
    var type: ASAPPSrsStyle.Type?

    constructor(type: ASAPPSrsStyle.Type, value: String) {
        this.type = type
        string = value
    }

    constructor(type: ASAPPSrsStyle.Type, value: Int) {
        this.type = type
        intValue = value
    }

    constructor(type: ASAPPSrsStyle.Type, value: Double) {
        this.type = type
        double = value
    }

    /**
     * Converts the int value, scaled by the multiplier, from dp to pixels
     * @param context: the context used for the conversion
     * @param multiplier: the multiplier to apply to the value before converting to px
     */
    fun getDpValueFromInt(context: Context, multiplier: Float = 1f): Int {
        // The value is scaled and truncated before conversion, so 5 with multiplier 1.5 converts 7
        // dp.
        return ASAPPUtil.getPxFromDp(
            (intValue!! * multiplier).toInt(),
            context,
        )
    }
}
