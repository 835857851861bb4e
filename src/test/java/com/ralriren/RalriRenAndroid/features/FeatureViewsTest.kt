/*
 * Builds three custom views directly from Robolectric attribute sets and checks their visible
 * effect. For SuperscriptTextView it checks which characters are raised. For ProfileButton it
 * checks how the mosaic badge, description and layout are shown or hidden. For PeekingViewPager it
 * checks how much padding each side gets after measuring.
 */
package com.ralriren.RalriRenAndroid.features

import android.app.Application
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.View.MeasureSpec
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.features.base.view.ProfileButton
import com.ralriren.RalriRenAndroid.features.book.view.SuperscriptTextView
import com.ralriren.RalriRenAndroid.features.shared.view.PeekingViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureViewsTest {

    /**
     * Being a getter, each read returns the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun superscriptTextViewRaisesOnlyTheConfiguredCharacters() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.superscriptChars, "®").build()
        val view = SuperscriptTextView(context, attrs)

        view.text = "Fare® seats"

        // Collects the start offset of every SuperscriptSpan. In "Fare® seats" the ® sits at index
        // 4 and is the only configured character, so exactly one span at 4 is expected.
        val spans = (view.text as Spanned).let { it.getSpans(0, it.length, SuperscriptSpan::class.java).map { s -> it.getSpanStart(s) } }
        assertEquals(listOf(4), spans)
    }

    @Test
    fun profileButtonShowsTheMosaicBadgeOnlyForMosaicMembers() {
        val button = ProfileButton(context, null)
        // The two users differ only in mosaic membership.
        fun user(mosaic: Boolean) = User(email = "a@example.com", password = "pw", firstName = "Ann", lastName = "Lee",
            trueBlueNumber = "1", trueBluePoints = 0, avatar = false, mosaicMember = mosaic, mosaicTrueSinceYear = "")

        button.showProfile(user(true))
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.mosaic)!!.visibility)
        assertEquals(context.getString(R.string.true_blue_mosaic_profile), button.contentDescription)
        // Laid out, the texts stand beside the avatar, one under the other.
        button.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        button.layout(0, 0, button.measuredWidth, button.measuredHeight)
        val (avatar, hi, points) = listOf(R.id.avatar, R.id.hi_text, R.id.points_text).map { button.findViewById<View>(it)!! }
        // The avatar's right edge must not pass either text's left edge. The greeting must end
        // above where the points text begins.
        assertTrue(avatar.right <= hi.left && avatar.right <= points.left && hi.bottom <= points.top)

        // Hiding should hide both the whole button and the badge, and switch the description to
        // the plain profile text.
        button.hideProfile(user(false))
        assertEquals(View.GONE, button.visibility)
        assertEquals(View.GONE, button.findViewById<View>(R.id.mosaic)!!.visibility)
        assertEquals(context.getString(R.string.true_blue_profile), button.contentDescription)
    }

    @Test
    fun peekingViewPagerPadsEachSideByTheGivenFractionOfItsWidth() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.peekFraction, "5").build()
        val pager = PeekingViewPager(context, attrs)

        // With peekFraction 5 and an exact width of 500, each side should get 500 / 5 = 100 pixels
        // of padding.
        pager.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))

        assertEquals(100, pager.paddingLeft)
        assertEquals(100, pager.paddingRight)
    }
}
