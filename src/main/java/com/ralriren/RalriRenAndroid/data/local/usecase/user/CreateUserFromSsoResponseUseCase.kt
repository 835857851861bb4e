/*
 * Builds one User from the loyalty profile answer and the credentials entered at sign-in, then
 * swaps it in as the only stored member on the IO dispatcher. The name and loyalty entry are the
 * first of their lists. The avatar flag carries over only when the stored member has the same
 * membership id, while the mosaic year always carries over.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user

import android.content.Context
import com.ralriren.RalriRenAndroid.data.dao.UserDao
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the member that the loyalty profile answer describes as the signed-in user, replacing the
 * one stored, and returns it. Throws when the answer names no member.
 */
class CreateUserFromSsoResponseUseCase(private val userDao: UserDao) {

    suspend operator fun invoke(response: TrueBlueProfileResponse, email: String, password: String, context: Context): User =
        withContext(Dispatchers.IO) {
            // A null response body throws IllegalStateException before anything is read or
            // written.
            val profile = response.response ?: throw IllegalStateException("The profile answer is empty")
            val customer = profile.traveler?.customer
            val name = customer?.personName?.firstOrNull()
            // Only a missing loyalty entry throws; a missing traveler or name just leaves both
            // names empty.
            val loyalty = customer?.custLoyalty?.firstOrNull()
                ?: throw IllegalStateException("The profile answer names no member")
            // Is empty when there is no level, which leaves mosaicMember false.
            val level = loyalty.membershipLevel?.membershipLevelValue.orEmpty()
            // Read before the delete so the previous member's avatar flag and mosaic year can be
            // copied into the new row. The points balance truncates, so "1234.9" gives 1234 and a
            // non-numeric value gives 0.
            val stored = userDao.getUser()
            // The member's row is id 1, the one row the DAO reads and deletes (the table's ids autoincrement).
            val user = User(
                id = 1,
                email = email,
                password = password,
                firstName = name?.givenName.orEmpty(),
                lastName = name?.surName.orEmpty(),
                trueBlueNumber = loyalty.membershipID.orEmpty(),
                trueBluePoints = profile.trueBlueBalance?.balanceValue?.toDoubleOrNull()?.toInt() ?: 0,
                avatar = stored?.takeIf { it.trueBlueNumber == loyalty.membershipID }?.avatar ?: false,
                mosaicMember = level.contains(MOSAIC, ignoreCase = true),
                mosaicTrueSinceYear = stored?.mosaicTrueSinceYear.orEmpty(),
                travelBankCredit = profile.travelBankBalance?.balanceRS?.accountBalance,
                travelBankCurrency = profile.travelBankBalance?.balanceRS?.currency,
                mosaicLevel = level
            )
            // Deleting and then inserting, rather than updating, leaves the table with this single
            // row.
            userDao.deleteUser()
            userDao.createUser(user)
            // Returns the row as Room stored it, or the built user if the read finds nothing.
            userDao.getUser() ?: user
        }

    companion object {
        /**
         * Matched case-insensitively anywhere in the level text, so "Mosaic 2" sets mosaicMember.
         */
        private const val MOSAIC = "mosaic"
    }
}
