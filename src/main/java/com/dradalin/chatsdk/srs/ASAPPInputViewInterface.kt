package com.dradalin.chatsdk.srs

/** A form input among the srs views: the value it gives under its field name, and whether it has one. */
internal interface ASAPPInputViewInterface {
    val asappId: String?
    val name: String?
    var value: Any?

    fun isValueFilled(): Boolean
}
