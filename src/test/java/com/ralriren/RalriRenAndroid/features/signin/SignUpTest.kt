package com.ralriren.RalriRenAndroid.features.signin

import android.view.View
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.databinding.features.signin.viewmodel.SignUpViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The sign-up view model from the component's map, its form sent to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpTest {
    private lateinit var env: TripsTestBackend
    private val app get() = env.app as JBApplication
    private lateinit var viewModel: SignUpViewModel
    /** What the screen was told: "loading", "created", an error's text. */
    private val told = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun start() {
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
        viewModel.context = app
        viewModel.start()
        viewModel.firstName.value = "Grace"
        viewModel.lastName.value = "Hopper"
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
        assertEquals("Virginia", viewModel.getRegionNames().value!![47])
        viewModel.selectedState = "Virginia"
        viewModel.doneTapped(View(app))
        env.await { told.size == 2 }
        assertEquals(listOf("loading", "created"), told)

        viewModel.doneTapped(View(app))
        env.await { told.size == 4 }
        assertEquals(app.getString(R.string.sign_up_error_email_in_use), told[3])
    }

    @Test
    fun anIncompleteFormMarksItsFieldsAndSendsNothing() {
        viewModel.lastName.value = "H"
        viewModel.selectedCountry = "Canada"
        viewModel.zip.value = null
        viewModel.doneTapped(View(app))
        assertEquals(listOf(app.getString(R.string.sign_up_issue_with_fields)), told)
        assertEquals(app.getString(R.string.last_name_required), viewModel.errorMessageLastName.get())
        assertEquals(app.getString(R.string.traveler_info_state_required), viewModel.errorMessageState.get())
        assertEquals(app.getString(R.string.zip_code_required_error), viewModel.errorMessageZip.get())
        assertEquals("", viewModel.errorMessageCity.get())
    }
}
