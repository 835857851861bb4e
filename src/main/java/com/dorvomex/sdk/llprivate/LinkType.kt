/*
 * Four fixed kinds of link, carried in Link.type.
 */
package com.dorvomex.sdk.llprivate

enum class LinkType {
    PRIMARY,
    MENU,
    SHOP,
    GRAB
}
