/*
 * Describes an image attached to a chat message and how to locate it. fromJSON builds one only
 * when both dimensions are positive and there is either a picture URL or a bucket-and-secret pair.
 * getUri prefers that picture URL; otherwise it assembles an S3 address from bucket, customer,
 * company, secret, size and an extension taken from the MIME type.
 */
package com.dradalin.chatsdk.chatmessages

import android.net.Uri
import com.dradalin.chatsdk.ASAPPLog
import org.json.JSONObject

class ASAPPChatMessageImage(
    val width: Int,
    val height: Int,
    private val fileBucket: String,
    private val fileSecret: String,
    private val mimeType: String?,
    private val customerId: Long,
    private val picUrl: String = ""
) {
    val aspectRatio: Float
        get() {
            // A 640x480 image gives about 1.333; a zero or negative side falls back to 1 rather
            // than dividing by zero.
            return if (width > 0 && height > 0) width.toFloat() / height.toFloat() else 1.toFloat()
        }

    fun getUri(companyId: Long?): Uri? {
        if (picUrl.isNotEmpty()) {
            return Uri.parse(picUrl)
        }
        // A null mimeType yields no URI. "image/png" gives ".png"; an empty string splits to a
        // single blank piece, which is then dropped, so it falls back to ".jpg".
        val ext = (mimeType ?: return null).split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().run {
            if (isNotEmpty()) ".${last()}" else ".jpg"
        }
        // A null companyId also yields null; otherwise the path ends like "secret-640x480.png".
        return Uri.parse((companyId ?: return null).let {
            "https://$fileBucket.s3.amazonaws.com/customer/$customerId/company/$companyId/$fileSecret-${width}x$height$ext"
        })
    }

    companion object {
        private val TAG = ASAPPChatMessageImage::class.java.simpleName

        fun fromJSON(json: JSONObject?, customerId: Long): ASAPPChatMessageImage? {
            if (json == null) {
                ASAPPLog.w(TAG, "Returning null eventImage. json, customerId, and companyId are required.")
                return null
            }

            val fileBucket = json.optString("FileBucket")
            val fileSecret = json.optString("FileSecret")
            val mimeType = json.optString("MimeType")
            val picUrl = json.optString("PicUrl")
            val width = json.optInt("PicWidth", 0)
            val height = json.optInt("PicHeight", 0)
            val hasValidPicUrl = !picUrl.isNullOrBlank()
            val hasValidS3Location = !fileBucket.isNullOrBlank() && !fileSecret.isNullOrBlank()

            // Either source is enough here, but getUri only uses the S3 fields when picUrl is
            // empty.
            if (width <= 0 || height <= 0 || (!hasValidPicUrl && !hasValidS3Location)) {
                ASAPPLog.w(
                    TAG,
                    "Missing parameters for ASAPPChatMessageImage: picUrl=$picUrl, fileBucket=$fileBucket, fileSecret=$fileSecret, mimeType=$mimeType, width=$width, height=$height"
                )
                return null
            }
            return ASAPPChatMessageImage(width, height, fileBucket, fileSecret, mimeType, customerId, picUrl)
        }
    }
}
