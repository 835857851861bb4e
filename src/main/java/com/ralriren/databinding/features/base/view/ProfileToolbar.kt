package com.ralriren.databinding.features.base.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.activities.ProfileActivity
import com.ralriren.RalriRenAndroid.activities.SignInActivity
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.features.base.view.ProfileButton

/**
 * The home screen's toolbar: a guest sees the sign-in button (it opens sign in), a signed-in
 * member the profile button (it opens the profile). It follows the user events.
 */
class ProfileToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    private val userController = UserController.getInstance(context)
    private val leftContainer: FrameLayout
    private val profileButton: ProfileButton
    private val signInButton: TextView

    /** Set to false if the toolbar should not show the profile or sign-in button. */
    var shouldShowUserUi = true
        set(value) {
            field = value
            leftContainer.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.action_bar_top_level, this)
        leftContainer = findViewById<FrameLayout>(R.id.left_container)!!
        profileButton = findViewById<ProfileButton>(R.id.profile)!!
        signInButton = findViewById<TextView>(R.id.sign_in)!!
        // The user may have signed in or out since the buttons were shown: each checks at the tap.
        profileButton.setOnClickListener {
            if (!userController.isGuest) context.startActivity(Intent(context, ProfileActivity::class.java))
        }
        signInButton.setOnClickListener {
            if (userController.isGuest) context.startActivity(Intent(context, SignInActivity::class.java))
        }
        setUserData(true)
    }

    private val userEventsObserver = Observer<UserEvents> { event ->
        if (event == UserEvents.RefreshedHasOccurred) setUserData(true)
    }

    /** Shows the member's profile button, or for a guest the sign-in button when [showSignIn]. */
    fun setUserData(showSignIn: Boolean) {
        val user = userController.user
        profileButton.setUserData(user)
        if (userController.isGuest) {
            profileButton.hideProfile(user)
            signInButton.visibility = if (showSignIn) View.VISIBLE else View.GONE
        } else {
            profileButton.showProfile(user)
            signInButton.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        userController.events.observeForever(userEventsObserver)
    }

    override fun onDetachedFromWindow() {
        userController.events.removeObserver(userEventsObserver)
        super.onDetachedFromWindow()
    }
}
