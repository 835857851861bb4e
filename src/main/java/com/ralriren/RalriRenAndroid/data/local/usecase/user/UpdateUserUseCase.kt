/*
 * Updates a stored user row on the IO dispatcher, first deleting the user's avatar file from disk
 * when the user no longer has an avatar but the file still exists.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user

import android.content.Context
import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.UserDao
import com.ralriren.RalriRenAndroid.data.local.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateUserUseCase(private val userDao: UserDao) {

    suspend operator fun invoke(user: User, context: Context): Unit = withContext(Dispatchers.IO) {
        try {
            // The file is removed before the database write, so it is gone even if the update
            // below then fails.
            if (!user.hasAvatar && User.getAvatarFile(
                    context,
                    user.trueBlueNumber
                ).exists()
            ) {
                User.getAvatarFile(context, user.trueBlueNumber).delete()
            }
            Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
            userDao.updateUser(user)
        } catch (exception: SQLException) {
            Timber.e(exception, "Failed to update user")
        }
    }
}
