package com.dradalin.chatsdk.repository

import android.net.Uri

/** A file the customer sends in the chat: where it is on the device, which tells its upload apart. */
class UploadFileData(val uri: Uri)
