package common

/** Ends an expression (a `when` over every case) as a statement. */
fun Any?.toUnit() = Unit
