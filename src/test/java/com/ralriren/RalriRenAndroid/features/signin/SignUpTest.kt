/*
 * Tests sign-up two ways, and both send their forms to the TripsTestBackend. One way uses the
 * SignUpViewModel from the app component's factory; the other uses the older SignUpActivity form.
 * A listener records each callback as a string in told, so tests can await on its size and compare
 * the order of events. The backend remembers members it created, so a second sign-up with the same
 * email comes back as the email-in-use error. One test swaps the controller's private sign-up
 * client through reflection so that it returns an error answer.
 */
package com.ralriren.RalriRenAndroid.features.signin

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.activities.SignUpActivity
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.controllers.UserControllerImpl
import com.ralriren.RalriRenAndroid.data.remote.api.UserSignUpApi
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.UserSignUpApiClient
import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessSignUpRequest
import com.ralriren.RalriRenAndroid.data.model.Country
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.utilities.JBAlert
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.databinding.features.signin.viewmodel.SignUpViewModel
import com.google.gson.Gson
import java.io.File
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import retrofit2.Response

/** The sign-up view model from the component's map and the older sign-up screen, their forms sent to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpTest {
    private lateinit var env: TripsTestBackend
    /**
     * Read through env on each use, so it is only valid once start() has run.
     */
    private val app get() = env.app as JBApplication
    private lateinit var viewModel: SignUpViewModel
    /** What the screen was told: "loading", "created", an error's text. */
    private val told = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun start() {
        // env is created first because app, and through it the view model factory, come from it.
        env = TripsTestBackend()
        viewModel = app.appComponent.viewModelFactory.create(SignUpViewModel::class.java)
        viewModel.setListener(object : SignUpListener {
            override fun selectAirport(airport: Airport?, departure: Boolean) {}
            override fun showError(message: Int) { told += app.getString(message) }
            override fun showLoading() { told += "loading" }
            override fun hideLoading() {}
            override fun onSignUpSuccess(user: User?) { told += "created" }
            override fun onSignUpFailure(message: String) { told += message }
            override fun close() {}
        })
        // The context is set before start(), and start() runs before the fields are filled.
        viewModel.context = app
        viewModel.start()
        // Every field is valid except the state, which each test sets itself or deliberately
        // leaves unset.
        viewModel.firstName.value = "Grace"
        viewModel.lastName.value = "Hopper"
        // The date of birth is an observable field and is written with set(), unlike the other
        // fields, which are written through value.
        viewModel.dateOfBirth.set("12/9/1906")
        viewModel.address1.value = "1 Main St"
        viewModel.city.value = "Arlington"
        viewModel.zip.value = "22201"
        viewModel.phone.value = "5551234567"
        viewModel.email.value = "grace.hopper@example.com"
        viewModel.selectedCountry = "United States of America"
        viewModel.selectedPhoneType = "Mobile"
    }

    @After
    fun stop() = env.stop()

    @Test
    fun aFilledFormCreatesTheMemberWhoseEmailIsThenInUse() {
        // Index 47 of the region names loaded for the United States is Virginia, which confirms
        // the region list was loaded before a state is chosen.
        assertEquals("Virginia", viewModel.getRegionNames().value!![47])
        viewModel.selectedState = "Virginia"
        // The first submission records "loading" and then "created", so told has two entries.
        viewModel.doneTapped(View(app))
        env.await { told.size == 2 }
        assertEquals(listOf("loading", "created"), told)

        // The same form sent again brings told to four entries: index 2 is "loading" again and
        // index 3 is the email-in-use text.
        viewModel.doneTapped(View(app))
        env.await { told.size == 4 }
        assertEquals(app.getString(R.string.sign_up_error_email_in_use), told[3])
    }

    @Test
    fun anAnswerWithAnotherErrorIsToldAsAFailure() {
        // This API answers every request with a 400 whose message is INVALID_PHONE_NUMBER.
        val refusing = object : UserSignUpApi {
            override suspend fun submitSignUpRequest(apiKey: String, request: PasswordlessSignUpRequest): Response<ResponseBody> =
                Response.error(400, """{"error":"Bad Request","message":"INVALID_PHONE_NUMBER","status":"400"}""".toResponseBody())
        }
        // Replaces the private signUpApiClient field on the controller instance the component
        // holds; this must happen before doneTapped, and renaming the field breaks it with
        // NoSuchFieldException.
        UserControllerImpl::class.java.getDeclaredField("signUpApiClient").apply { isAccessible = true }
            .set(app.appComponent.trips.userController.get(), UserSignUpApiClient(app, Gson(), refusing))
        viewModel.selectedState = "Virginia"
        viewModel.doneTapped(View(app))
        env.await { told.size == 2 }
        // The failure reaches onSignUpFailure as an empty string.
        assertEquals(listOf("loading", ""), told)
    }

    @Test
    fun theScreenIsToldOfTheAnswerOnTheMainThread() {
        // Appends " off main" to the entry when a callback runs on any thread other than the main
        // one, so a thread mistake shows up in the list comparison.
        val onMain = { what: String -> told += what + (if (Looper.myLooper() == Looper.getMainLooper()) "" else " off main") }
        // Replaces the listener set in start(); showLoading records nothing here, so the expected
        // order is "hidden" and then "created".
        viewModel.setListener(object : SignUpListener {
            override fun selectAirport(airport: Airport?, departure: Boolean) {}
            override fun showError(message: Int) { told += app.getString(message) }
            override fun showLoading() {}
            override fun hideLoading() { onMain("hidden") }
            override fun onSignUpSuccess(user: User?) { onMain("created") }
            override fun onSignUpFailure(message: String) { onMain(message) }
            override fun close() {}
        })
        viewModel.selectedState = "Virginia"
        viewModel.doneTapped(View(app))
        env.await { told.size == 2 }
        assertEquals(listOf("hidden", "created"), told)
    }

    @Test
    fun anIncompleteFormMarksItsFieldsAndSendsNothing() {
        // A one-letter last name, Canada with no state chosen, and a null zip are each expected to
        // fail validation.
        viewModel.lastName.value = "H"
        viewModel.selectedCountry = "Canada"
        viewModel.zip.value = null
        viewModel.doneTapped(View(app))
        // Exactly one entry, with no "loading", shows that validation stopped the form before
        // anything was sent.
        assertEquals(listOf(app.getString(R.string.sign_up_issue_with_fields)), told)
        assertEquals(app.getString(R.string.last_name_required), viewModel.errorMessageLastName.get())
        assertEquals(app.getString(R.string.traveler_info_state_required), viewModel.errorMessageState.get())
        assertEquals(app.getString(R.string.zip_code_required_error), viewModel.errorMessageZip.get())
        // The city is still valid, so its error text stays empty.
        assertEquals("", viewModel.errorMessageCity.get())
    }

    @Test
    fun theOlderFormFilledAndSubmittedCreatesTheMember() {
        // Loads the configuration the older screen runs on.
        env.loadOlderConfig()
        // Inserts one country row so the country spinner has an entry to fill its adapter with.
        Country.create(JBApplication.getDatabaseHelper(), JSONObject("""{"Name":"united states","Code3":"USA","Code2":"US"}"""))
        val screen = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val country = screen.findViewById<Spinner>(R.id.country)!!
        // The adapter is filled asynchronously, and the form is only typed into once it exists.
        env.await { country.adapter != null }
        screen.findViewById<Spinner>(R.id.name_title)!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        mapOf(R.id.first_name to "Mary", R.id.last_name to "Jackson", R.id.address to "1 Main St", R.id.city to "Arlington",
            R.id.zip to "22201", R.id.phone to "5551234567", R.id.email to "mary.jackson@example.com", R.id.email_confirm to "mary.jackson@example.com",
            R.id.password to "abc12345", R.id.password_confirm to "abc12345")
            .forEach { (id, text) -> screen.findViewById<EditText>(id)!!.setText(text) }
        // The bundled config's update notice may already be open; the form's answer is the next alert.
        val alerts = { screen.supportFragmentManager.fragments.filterIsInstance<JBAlert>() }
        // Counts the alerts already open, so the answer to the form is recognised as a newly added
        // alert.
        val notices = alerts().size
        screen.findViewById<View>(R.id.done)!!.performClick()
        env.await { alerts().size > notices }
        // The alert messages become the assertion's message, so a failure prints what the screen
        // actually said; success shows up as the stored latest email.
        val shown = alerts().map { it.arguments?.getString("message") }
        assertEquals("$shown", "mary.jackson@example.com", RalriRenConfig.getLatestEmail(app))

        // The stand-in now knows the member: the same email is refused.
        UserController.getInstance(app).submitSignUpRequest("Ms", "Mary", "Jackson", "mary.jackson@example.com", "abc12345", "1 Main St",
            "Arlington", "22201", "USA", "5551234567", "1", File("none"), object : UserController.UserRequestListener {
                override fun onStart() {}
                override fun onSuccess(user: User?) { told += "created" }
                override fun onFinish() {}
                override fun onFailure(error: String?) { told += error.orEmpty() }
            })
        env.await { told.isNotEmpty() }
        assertEquals(listOf(app.getString(R.string.sign_up_error_email_in_use)), told)
    }
}
