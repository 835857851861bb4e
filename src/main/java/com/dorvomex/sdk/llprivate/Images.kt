/*
 * Builds full image URLs from POI image names: a name that isURLValid accepts is returned
 * unchanged, and any other name gets the plain or the resize base prefixed.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLConfiguration

private const val IMG_URL  = "https://img.vendor.example/poi/"
private const val RESIZE_IMG_URL  = "https://img.vendor.example/resize/"

internal fun getImageURL(imageName: String): String {
    return if (!isURLValid(imageName)) IMG_URL + imageName else imageName
}

/**
 * Example: name a.png with width 200 and height 100 gives the resize base, then accountID, then
 * /200x100/poi/a.png.
 */
internal fun getImageURLForWidthAndHeight(imageName: String, width: Int, height: Int): String {
    return if (!isURLValid(imageName)) RESIZE_IMG_URL + LLConfiguration.singleton.accountID + "/" + width + "x" + height + "/poi/" + imageName else imageName
}

/**
 * Same as above but with cc after the size, so the example becomes /200x100cc/poi/a.png.
 */
internal fun getImageURLForWidthAndHeightWithCenterCrop(imageName: String, width: Int, height: Int): String {
    return if (!isURLValid(imageName)) RESIZE_IMG_URL + LLConfiguration.singleton.accountID + "/" + width + "x" + height+  "cc" + "/poi/" + imageName else imageName
}
