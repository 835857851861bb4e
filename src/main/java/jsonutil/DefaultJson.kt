package jsonutil

import core.JsonFormat

/** The shared JSON format for appliance data. */
val defaultJson = JsonFormat.create()
