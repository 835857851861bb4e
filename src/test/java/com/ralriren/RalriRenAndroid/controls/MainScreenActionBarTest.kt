/*
 * Checks that MainScreenActionBar's greeting and points text change with the user it is given: a
 * guest or a signed-in member.
 */
package com.ralriren.RalriRenAndroid.controls

import android.app.Application
import android.widget.TextView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application is enough to inflate the bar's own layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenActionBarTest {

    @Test
    fun greetsAGuestWithSignInAndAMemberWithTheirPoints() {
        val bar = MainScreenActionBar(RuntimeEnvironment.getApplication(), null)
        val hi = bar.findViewById<TextView>(R.id.hi_text)!!
        val points = bar.findViewById<TextView>(R.id.points_text)!!

        // A null user is treated as a guest, which shows the sign-in prompt instead of points.
        bar.setUserData(null)
        assertEquals("Hi", hi.text.toString())
        assertEquals("Sign in", points.text.toString())

        bar.setUserData(User(email = "ann@example.com", password = "pw", firstName = "Ann", lastName = "Lee",
            trueBlueNumber = "12345", trueBluePoints = 12345, avatar = false, mosaicMember = false, mosaicTrueSinceYear = ""))
        assertEquals("Hi Ann", hi.text.toString())
        // 12345 points show with a grouping separator as "12,345", following the test's default
        // locale.
        assertEquals("12,345 pts", points.text.toString())
    }
}
