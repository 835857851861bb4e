package com.ralriren.RalriRenAndroid.data.local.usecase.user

import android.content.Context
import com.ralriren.RalriRenAndroid.data.dao.UserDao
import com.ralriren.RalriRenAndroid.data.local.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The signed-in member stored in Room; null for a guest. */
class GetUserUseCase(private val userDao: UserDao) {
    suspend operator fun invoke(context: Context): User? = withContext(Dispatchers.IO) { userDao.getUser() }
}
