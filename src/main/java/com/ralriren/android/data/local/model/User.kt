/*
 * Holds a parcelable user account record and builds an avatar image from a file in app-private
 * storage. The avatar flag decides whether loadDrawable reads the file that getAvatarFile names
 * from trueBlueNumber, and the result lands in avatarDrawable. That property is skipped when
 * parcelling, so a restored copy has it null until loadDrawable runs again. setAvatar changes the
 * flag and then reloads, keeping the drawable in step with the flag. Equality and hashing use a
 * fixed subset of the fields.
 */
package com.ralriren.android.data.local.model

import android.content.Context
import android.os.Parcelable
import androidx.core.graphics.drawable.c_2
import androidx.core.graphics.drawable.d_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    val id: Int? = null,
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val trueBlueNumber: String,
    val trueBluePoints: Int,
    var avatar: Boolean,
    val mosaicMember: Boolean,
    val mosaicTrueSinceYear: String,
    val travelBankCredit: Double? = null,
    val travelBankCurrency: String? = null,
    val mosaicLevel: String,
) : Parcelable {
    val hasAvatar: Boolean
        get() = this.avatar

    /**
     * Not written to the parcel; it stays null until loadDrawable runs, and goes back to null when
     * the flag is off or the file is missing.
     */
    @IgnoredOnParcel
    var avatarDrawable: c_2? = null

    /**
     * The flag must be set before the reload because loadDrawable reads it to decide whether to
     * look for a file.
     */
    suspend fun setAvatar(avatar: Boolean, context: Context) {
        this.avatar = avatar
        loadDrawable(context)
    }

    /**
     * id, trueBluePoints, mosaicLevel and avatarDrawable are not compared, so two records that
     * differ only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (email != other.email) return false
        if (password != other.password) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (trueBlueNumber != other.trueBlueNumber) return false
        if (avatar != other.avatar) return false
        if (mosaicMember != other.mosaicMember) return false
        if (mosaicTrueSinceYear != other.mosaicTrueSinceYear) return false
        if (travelBankCredit != other.travelBankCredit) return false
        if (travelBankCurrency != other.travelBankCurrency) return false

        return true
    }

    /**
     * Uses the same fields as equals in the same order, so equal users hash alike; a null travel
     * bank value adds 0.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + trueBlueNumber.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + mosaicMember.hashCode()
        result = 31 * result + mosaicTrueSinceYear.hashCode()
        result = 31 * result + (travelBankCredit?.hashCode() ?: 0)
        result = 31 * result + (travelBankCurrency?.hashCode() ?: 0)
        return result
    }

    suspend fun loadDrawable(context: Context) {
        // The file check and decoding run on the IO dispatcher, and avatarDrawable is assigned
        // from that thread.
        withContext(Dispatchers.IO) {
            if (this@User.avatar) {
                val avatarFile = getAvatarFile(context, this@User.trueBlueNumber)
                this@User.avatarDrawable = if (avatarFile.exists()) {
                    d_2.b(context.resources, avatarFile.absolutePath).apply {
                        f(true)
                    }
                } else {
                    null
                }
            } else {
                this@User.avatarDrawable = null
            }
        }
    }

    companion object {
        fun getAvatarFile(context: Context, trueBlueNumber: String): File {
            // For trueBlueNumber "123" this gives "123.jpg"; the number is used as given, with no
            // escaping.
            val fileName = String.format("%s.jpg", trueBlueNumber)

            return File(context.filesDir, fileName)
        }
    }
}
