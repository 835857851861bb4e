package com.torreria;

/**
 * The kinds of items the search API finds; the names are sent as they are in the "classes"
 * parameter.
 */
public enum PIMapDataType {
    place,
    product,
    service,
    deal,
    gate,
    department
}
