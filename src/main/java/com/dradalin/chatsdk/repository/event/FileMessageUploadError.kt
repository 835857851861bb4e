/*
 * Upload event for a failed file message, carrying its upload data.
 */
package com.dradalin.chatsdk.repository.event

import com.dradalin.chatsdk.repository.UploadFileData

class FileMessageUploadError(val fileData: UploadFileData) : FileUploaderEvent()
