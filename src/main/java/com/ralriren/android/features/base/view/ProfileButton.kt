/*
 * Shows the user's avatar and an optional mosaic badge inside a clickable, focusable layout.
 * setUserData picks the avatar image, and showProfile or hideProfile toggle the whole button. Both
 * toggles route through updateMosaicVisibility, which keeps the badge and this view's content
 * description in step with mosaicMember.
 */
package com.ralriren.android.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import com.fullstory.FS
import com.ralriren.core.data.local.model.User
import core.R as CoreR

class ProfileButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val avatarView: ImageView
    private val mosaicView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_button, this)

        avatarView = findViewById(R.id.avatar)
        mosaicView = findViewById(R.id.mosaic)

        avatarView.visibility = View.GONE
        mosaicView.visibility = View.GONE

        isClickable = true
        isFocusable = true
    }

    /**
     * Still refreshes the badge and description while the button is hidden.
     */
    fun hideProfile(user: User?) {
        visibility = View.GONE
        avatarView.visibility = View.GONE

        updateMosaicVisibility(user)
    }

    fun showProfile(user: User?) {
        visibility = View.VISIBLE
        avatarView.visibility = View.VISIBLE

        updateMosaicVisibility(user)
    }

    /**
     * A null user counts as a non-member; the description is set on this button, not on the badge.
     */
    private fun updateMosaicVisibility(user: User?) {
        mosaicView.visibility = if (user?.mosaicMember == true) {
            contentDescription = resources.getString(R.string.trueBlue_mosaic_profile)
            View.VISIBLE
        } else {
            contentDescription = resources.getString(R.string.trueBlue_profile)
            View.GONE
        }
    }

    fun setUserData(user: User?) {
        // Null users and users without an avatar get the bundled default image.
        if (user != null && user.hasAvatar) {
            avatarView.setImageDrawable(user.avatarDrawable)
        } else {
            FS.Resources_setImageResource(avatarView, CoreR.drawable.core_resources_jb_icon_profile_avatar_big)
        }
    }

}
