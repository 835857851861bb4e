package com.dorvotia.services

/** The libraries of the Dorvotia services that report their start. */
enum class DorvotiaLibrary {
    DorvotiaCoreServices,
}
