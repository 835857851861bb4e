/*
 * Lays out a toolbar whose left side shows either a profile button for a signed-in user or a
 * sign-in button for a guest, and whose title container is re-aligned to match. It reads the
 * current user from the injected UserController. While attached to a window it observes that
 * controller's events: refresh events re-run setUserData, and forced logout and profile error
 * events show an alert through the host BaseActivity. The shouldShowUserUi and justifyTitleCenter
 * flags feed every gravity decision, and the token-expired callback fires either before the alert
 * or from its OK button.
 */
package com.ralriren.android.features.base.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.R
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.features.base.BaseActivity
import com.ralriren.android.features.profile.ProfileActivity
import com.ralriren.android.features.signin.SignInActivity
import com.ralriren.android.utilities.JBAlert
import com.ralriren.android.utilities.config.MobileWebFeedConfig
import com.ralriren.core.data.events.UserEvents
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.unwrap

/**
 * Custom toolbar component that will display the profile information of the current user based on
 * whether they are signed in or a guest and show the sign in button if they're a guest. This
 * component observes the user events to refresh the user state and links the sign in page and
 * profile page to the sign in button and profile button respectively.
 */

@AndroidEntryPoint
class ProfileToolbar(
    context: Context,
    attrs: AttributeSet,
) : Toolbar(context, attrs) {

    @Inject
    lateinit var userController: UserController

    @Inject
    lateinit var mobileWebFeedConfig: MobileWebFeedConfig

    /**
     * Holds both the profile and sign-in buttons; shouldShowUserUi and setUserData show or hide it
     * as one unit.
     */
    private val leftContainer: FrameLayout
    private val profileButton: ProfileButton
    private val signInButton: TextView

    private val titleContainer: LinearLayout
    private val titleView: TextView
    private val subtitleView: TextView
    private val titleImageView: ImageView

    /**
     * Invoked on forced logout; when it runs depends on
     * triggerOnUserLogoutTokenExpiredCallbackBeforeAlert.
     */
    var onUserLogoutTokenExpiredCallback: (() -> Unit)? = null

    /**
     * Set to true if toolbar title should always be center aligned regardless of the presence of
     * user ui.
     */
    var justifyTitleCenter = false
        set(value) {
            field = value
            setTitleGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        }

    /**
     * Set to false if toolbar should not display left container (profile button)
     */
    var shouldShowUserUi = true
        set(value) {
            field = value
            leftContainer.visibility = if (value) View.VISIBLE else View.GONE
            // The title is centred when justifyTitleCenter is set or the user UI is shown; with
            // the UI hidden and no justification it moves to the left.
            if (justifyTitleCenter) {
                setTitleGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            } else {
                setTitleGravity(if (!shouldShowUserUi) Gravity.LEFT else Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            }
        }

    /**
     * Holds the state of whether the callback will be triggered before showing the alert or after
     * the alert is dismissed.
     */
    var triggerOnUserLogoutTokenExpiredCallbackBeforeAlert = false


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.action_bar_top_level, this)
        leftContainer = view.findViewById(R.id.left_container)
        profileButton = view.findViewById(R.id.profile)
        signInButton = view.findViewById(R.id.sign_in)
        titleContainer = view.findViewById(R.id.title_container)
        titleView = view.findViewById(R.id.toolbar_title)
        subtitleView = view.findViewById(R.id.toolbar_sub_title)
        titleImageView = view.findViewById(R.id.toolbar_title_image)

        // Keep the profile button hidden from accessibility services until a signed-in user is shown.
        profileButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Only TrueBlue profiles open the profile page.
        val user = userController.user
        // The listener is chosen from the user present at construction, and setUserData later
        // replaces or clears it. The click still checks isGuest in case the user signed out in the
        // meantime.
        if (user?.profileType == "TB") {
            profileButton.setOnClickListener {
                if (!userController.isGuest()) {
                    openProfileActivity(context = context)
                }
            }
        }

        // openSignInActivity ignores taps unless the user is a guest at tap time.
        signInButton.setOnClickListener {
            openSignInActivity(context = context)
        }
    }

    private fun openProfileActivity(context: Context) {
        val url = mobileWebFeedConfig.getUrl("trueblue_account")
        // A null config URL becomes an empty string, so the destination then carries only the
        // appended platform parameter.
        val destinationUrl = Uri.parse(url ?: "").buildUpon()
            .appendQueryParameter("un_jtt_application_platform", "android")
            .build()
            .toString()

        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra("com.ralriren.android.title", "TrueBlue")
        intent.putExtra("com.ralriren.android.destination_url", destinationUrl)
        intent.putExtra("show_bottom_navigation", false)
        intent.putExtra("com.ralriren.android.disable_refresh", false)
        intent.putExtra("com.ralriren.android.hide_navigation", false)
        intent.putExtra("com.ralriren.android.page_name", "TrueBlue")
        context.startActivity(intent)
    }

    private fun openSignInActivity(context: Context) {
        if (userController.isGuest()) {
            val intent = Intent(context, SignInActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Showing a title hides the subtitle and the title image, so a caller that needs both must set
     * the title before the subtitle.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        showTitleOnly()
    }

    override fun setTitle(titleResId: Int) {
        titleView.text = resources.getString(titleResId)
        showTitleOnly()
    }

    /**
     * Leaves the title's visibility untouched and only hides the title image.
     */
    override fun setSubtitle(title: CharSequence?) {
        subtitleView.text = title
        showSubtitleOnly()
    }

    override fun setSubtitle(resId: Int) {
        subtitleView.text = resources.getString(resId)
        showSubtitleOnly()
    }

    private fun showProfileErrorAlert() {
        // Passing true shows the sign-in button again if the user is now a guest.
        setUserData(true)

        // Nothing is shown when the context does not unwrap to a BaseActivity or that activity
        // reports it cannot show a dialog.
        val activity = context.unwrap() as? BaseActivity ?: return
        if (activity.canShowDialog()) {
            val jbAlert = JBAlert.newInstance(activity, R.string.oops, null)
            jbAlert.show(activity.supportFragmentManager, "ProfileErrorFragmentTag")
        }
    }

    private fun showTokenExpiredAlert() {
        setUserData(true)

        // With the flag set, the callback runs before the alert and even when no alert can be
        // shown. Otherwise it runs only from the OK button, so it never fires if the dialog is
        // skipped.
        if (triggerOnUserLogoutTokenExpiredCallbackBeforeAlert) {
            onUserLogoutTokenExpiredCallback?.invoke()
        }

        val activity = context.unwrap() as? BaseActivity ?: return
        if (activity.canShowDialog()) {
            val jbAlert = JBAlert.newInstance(
                title = resources.getString(R.string.heads_up_exclamation),
                message = resources.getString(R.string.token_trueblue_expired),
                positiveButtonText = resources.getString(R.string.ok),
                onPositive = { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    if (!triggerOnUserLogoutTokenExpiredCallbackBeforeAlert) {
                        onUserLogoutTokenExpiredCallback?.invoke()
                    }
                },
            )
            jbAlert.show(activity.supportFragmentManager, "TokenExpiredFragmentTag")
        }
    }

    private fun showTitleOnly() {
        titleView.visibility = VISIBLE
        titleImageView.visibility = View.GONE
        subtitleView.visibility = View.GONE
    }

    private fun showSubtitleOnly() {
        subtitleView.visibility = VISIBLE
        titleImageView.visibility = View.GONE
    }

    private fun setTitleGravity(gravity: Int) {
        // The cast assumes the container sits directly in this Toolbar. The params are reassigned
        // afterward because editing them in place does not request a new layout.
        val layoutParams = (titleContainer.layoutParams as Toolbar.LayoutParams).apply {
            this.gravity = gravity
        }
        titleContainer.layoutParams = layoutParams
    }

    /**
     * Events other than the three handled here are ignored. A refresh passes isGuest, so the
     * sign-in button appears only for guests.
     */
    private val userEventsObserver = Observer<UserEvents> { event ->
        if (event == UserEvents.ForcedUserLogoutHasOccurred) {
            showTokenExpiredAlert()
        } else if (event == UserEvents.ProfileErrorHasOccurred) {
            showProfileErrorAlert()
        } else if (event == UserEvents.RefreshedHasOccurred) {
            setUserData(userController.isGuest())
        }
    }

    /**
     * Rebuilds the left side from the current user. For example, a guest with showSignIn false,
     * shouldShowUserUi true and justifyTitleCenter false gets the sign-in button hidden and the
     * title moved to the left, since centring needs both showSignIn and shouldShowUserUi.
     */
    fun setUserData(
        showSignIn: Boolean,
    ) {
        val user = userController.user
        profileButton.setUserData(user)
        leftContainer.visibility = if (shouldShowUserUi) View.VISIBLE else View.GONE
        if (userController.isGuest()) {
            profileButton.hideProfile(user)
            profileButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

            signInButton.visibility = if (showSignIn) VISIBLE else GONE
            if (justifyTitleCenter) {
                setTitleGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            } else {
                setTitleGravity(
                    if (showSignIn && shouldShowUserUi) {
                        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else Gravity.LEFT,
                )
            }
        } else {
            profileButton.showProfile(user)
            // Only TrueBlue profiles open the profile page.
            if (user?.profileType == "TB") {
                profileButton.setOnClickListener {
                    if (!userController.isGuest()) {
                        openProfileActivity(context = context)
                    }
                }
            } else {
                // Clearing the listener stops a previous TB user's click from carrying over to
                // another profile type.
                profileButton.setOnClickListener(null)
            }

            signInButton.visibility = View.GONE
            // Expose the profile button to accessibility services again.
            profileButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            if (justifyTitleCenter) {
                setTitleGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            } else {
                setTitleGravity(
                    if (shouldShowUserUi) {
                        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else Gravity.LEFT,
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so the observer is registered here and must
        // be removed in onDetachedFromWindow, or the controller's events would keep this view
        // referenced.
        userController.events.observeForever(userEventsObserver)
    }

    override fun onDetachedFromWindow() {
        userController.events.removeObserver(userEventsObserver)
        super.onDetachedFromWindow()
    }

    companion object
}
