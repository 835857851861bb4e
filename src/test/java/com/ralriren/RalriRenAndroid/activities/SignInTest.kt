/*
 * Signs in through the older activity opened from the home toolbar and through the newer view
 * model, both against the test backend held by the TripsTestBackend rule. The older path follows
 * home to SignInActivity, waits for it to finish, and then checks the stored member and home's
 * profile button. The newer path drives SignInViewModel directly and polls its state live data,
 * first for a failed attempt and then for a successful one.
 */
package com.ralriren.RalriRenAndroid.activities

import android.view.View
import android.widget.EditText
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel.SignInState
import com.ralriren.RalriRenAndroid.utilities.JBAlert
import com.tellelio.detools.utils.UpdateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Sign in, the older screen from the home toolbar and the newer view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInTest {
    /**
     * Annotating the getter lets JUnit find the rule on a Kotlin property; it starts a fresh
     * backend and app for each test.
     */
    @get:Rule
    val env = TripsTestBackend()
    private val backend get() = env.backend
    private val app get() = env.app as JBApplication

    /**
     * Home stays alive through the whole test, so its toolbar can be checked again after sign in
     * finishes.
     */
    @Test
    fun theHomeToolbarOpensSignInWhichStoresTheMemberAndThenOpensTheProfile() {
        // The stored config supplies the mandatory version checked below; without it the screens
        // have no config to read.
        env.loadOlderConfig()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.sign_in)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, opened.component!!.className)

        val signIn = Robolectric.buildActivity(SignInActivity::class.java, opened).setup().get()
        // The config's mandatory version is the manifest's: no update dialog covers the screen.
        assertEquals(1, UpdateUtils.getUpdateInfo(app).mandatoryVersion)
        // Looks for a JBAlert fragment whose title is the update title; none may be showing.
        assertTrue(signIn.supportFragmentManager.fragments.none { it is JBAlert && it.arguments?.getString("title") == signIn.getString(R.string.update_title) })
        signIn.findViewById<EditText>(R.id.sign_in_email)!!.setText("ada@example.com")
        signIn.findViewById<EditText>(R.id.sign_in_password)!!.setText("Lovelace1815")
        signIn.findViewById<View>(R.id.sign_in_button)!!.performClick()
        // The activity finishing is the sign of success, so the test polls for it instead of
        // waiting a fixed time.
        env.await { signIn.isFinishing }
        assertEquals(false, app.userController.isGuest)
        assertEquals("3001001001", app.userController.trueBlueNumber)

        // Home now shows the member's profile button, which opens the profile.
        assertEquals(View.GONE, home.findViewById<View>(R.id.sign_in)!!.visibility)
        home.findViewById<View>(R.id.profile)!!.performClick()
        // Reads the intent home started from the profile button and checks only its target class.
        assertEquals(ProfileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /**
     * Uses the same view model for both attempts, so the second attempt starts from the failed
     * state.
     */
    @Test
    fun theNewerSignInFailsOnAWrongPasswordAndSignsInWithTheRightOne() {
        // The app's view model factory builds the view model with its dependencies and no
        // activity.
        val viewModel = app.appComponent.viewModelFactory.create(SignInViewModel::class.java)
        viewModel.username = "ada@example.com"
        viewModel.password = "wrong"
        // A bare view is enough here because the click handler is given a view.
        viewModel.onSignInClick(View(app))
        env.await { viewModel.stateLiveData.value == SignInState.FAILURE }
        // A failed attempt leaves the user a guest.
        assertTrue(app.userController.isGuest)

        viewModel.password = "Lovelace1815"
        viewModel.onSignInClick(View(app))
        // FINISH is the state reached after a successful sign in, and the member number is stored
        // by then.
        env.await { viewModel.stateLiveData.value == SignInState.FINISH }
        assertEquals("3001001001", app.userController.trueBlueNumber)
    }
}
