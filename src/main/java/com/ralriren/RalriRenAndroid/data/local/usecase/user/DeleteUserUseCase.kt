package com.ralriren.RalriRenAndroid.data.local.usecase.user

import com.ralriren.RalriRenAndroid.data.dao.UserDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes the signed-in member's row, as on sign-out. */
class DeleteUserUseCase(private val userDao: UserDao) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) { userDao.deleteUser() }
}
