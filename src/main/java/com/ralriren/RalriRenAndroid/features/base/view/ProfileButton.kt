/*
 * A clickable profile control that inflates its own layout and shows a user's avatar plus an
 * optional mosaic badge. Both images start hidden. showProfile and hideProfile switch the whole
 * control and the avatar together, and each one also re-binds the badge and the accessibility
 * description from the same user. setUserData only swaps the avatar picture and leaves visibility
 * alone, so it has no visible effect until showProfile runs.
 */
package com.ralriren.RalriRenAndroid.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.User

class ProfileButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val avatarImage: ImageView
    private val mosaicImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_button, this)

        // The non-null assertions make construction fail at once if the inflated layout lacks
        // either id.
        avatarImage = findViewById<ImageView>(R.id.avatar)!!
        mosaicImage = findViewById<ImageView>(R.id.mosaic)!!
        avatarImage.visibility = View.GONE
        mosaicImage.visibility = View.GONE

        isClickable = true
        isFocusable = true
    }

    /**
     * A null user is handled like a non-member: the badge is hidden and the plain description is
     * set.
     */
    private fun bindMosaicState (user: User?) {
        if(user != null && user.mosaicMember){
            contentDescription = this.resources.getString(R.string.true_blue_mosaic_profile)
            mosaicImage.visibility = View.VISIBLE
        } else {
            contentDescription = this.resources.getString(R.string.true_blue_profile)
            mosaicImage.visibility = View.GONE
        }
    }

    fun hideProfile(user: User?) {
        visibility = View.GONE
        avatarImage.visibility = View.GONE
        bindMosaicState(user)
    }

    fun showProfile(user: User?) {
        visibility = View.VISIBLE
        avatarImage.visibility = View.VISIBLE
        bindMosaicState(user)
    }

    fun setUserData(user: User?) {
        if (user != null && user.hasAvatar) {
            avatarImage.setImageDrawable(user.avatarDrawable)
        } else {
            avatarImage.setImageResource(R.drawable.jb_icon_profile_avatar_big)
        }
    }

}
