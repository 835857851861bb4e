/*
 * Holds a user account's profile and loyalty details, passes them between Android components as a
 * Parcelable, and finds and loads the user's avatar image from app-private storage. writeToParcel
 * and CREATOR must use the same field order, with presence flags for the two nullable numbers.
 * Equality covers a chosen subset of fields. The avatar flag and loadDrawable together decide
 * whether avatarDrawable holds an image.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import java.io.File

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
        val mosaicLevel: String = "") : Parcelable {

    /**
     * This field and the two below are outside the constructor, so they are never parcelled and
     * never compared by equals or hashCode.
     */
    var avatarEncode: String? = null
    var avatarDrawable: Drawable? = null
    val creditCardCodes = ArrayList<String>()

    val hasAvatar: Boolean
        get() = this.avatar

    /**
     * Combines ten fields with the usual 31 multiplier. It leaves out id, trueBluePoints and
     * mosaicLevel so that it stays consistent with equals.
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

    /**
     * Compares the same ten fields as hashCode, so users that differ only in id, points or
     * mosaicLevel count as equal.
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

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written with a leading 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // This sequence is the wire format. createFromParcel reads the fields back in exactly this
        // order, so adding or reordering a field needs the same change there.
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(trueBlueNumber)
        parcel.writeInt(trueBluePoints)
        // Booleans are written as the ints 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (avatar) 1 else 0)
        parcel.writeInt(if (mosaicMember) 1 else 0)
        parcel.writeString(mosaicTrueSinceYear)
        if (travelBankCredit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(travelBankCredit)
        }
        // No presence flag is needed here because writeString accepts null and the reader keeps
        // this value nullable.
        parcel.writeString(travelBankCurrency)
        parcel.writeString(mosaicLevel)
    }

    companion object {

        /**
         * A null trueBlueNumber is replaced by an empty one. getUriForFile throws
         * IllegalArgumentException if no provider uses this authority or if the file lies outside
         * that provider's configured paths.
         */
        fun getAvatarUri(context: Context, trueBlueNumber: String?): Uri {
            return FileProvider
                    .getUriForFile(
                            context.applicationContext,
                            context.applicationContext.packageName + ".file.provider",
                            getAvatarFile(context, trueBlueNumber ?: "")
                    )
        }

        /**
         * For example, "12345" gives filesDir/12345.jpg. The file is only named here; it is not
         * created or checked.
         */
        fun getAvatarFile(context: Context, trueBlueNumber: String): File {
            return File(
                    context.filesDir,
                    String.format("%s.jpg", trueBlueNumber))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // Each !! throws NullPointerException if the parcel holds null where non-null text
                // is expected. The first flag decides whether a second int for id follows.
                return User(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * avatarDrawable ends up as a circular drawable only when the flag is set and the file exists;
     * in every other case it is reset to null.
     */
    fun loadDrawable(context: Context) {
        if (hasAvatar) {
            val avatarFile = getAvatarFile(context, trueBlueNumber)
            if (avatarFile.exists()) {
                avatarDrawable = RoundedBitmapDrawableFactory.create(context.resources, avatarFile.absolutePath).run {
                    // circular crop
                    isCircular = true
                    this
                }
                return
            }
        }
        avatarDrawable = null
    }

    /**
     * The flag is updated first so that loadDrawable sees the new value.
     */
    fun setAvatar(hasAvatar: Boolean, context: Context) {
        this.avatar = hasAvatar
        loadDrawable(context)
    }
}
