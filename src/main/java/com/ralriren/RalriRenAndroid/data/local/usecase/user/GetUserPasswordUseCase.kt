package com.ralriren.RalriRenAndroid.data.local.usecase.user

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.model.User

/** The password the member signed in with, as stored with the member's row. */
class GetUserPasswordUseCase {
    operator fun invoke(user: User, context: Context): String = user.password
}
