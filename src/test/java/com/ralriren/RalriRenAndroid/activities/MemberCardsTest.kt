/*
 * Starts the two member card screens and the video player with hand-built intents and reads back
 * what they show. The @Before step runs loadOlderConfig before each test. The card intents carry
 * only extras, because buildActivity supplies the activity class itself.
 */
package com.ralriren.RalriRenAndroid.activities

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.VideoView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowVideoView

/** The member cards and the video player, started with the extras their own code reads. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MemberCardsTest {
    @get:Rule
    val env = TripsTestBackend()

    @Before
    fun start() = env.loadOlderConfig()

    /**
     * Reads a view's text as a String; the !! fails the test when the layout has no view with that
     * id.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theTrueBlueCardShowsTheMembersNameAndNumber() {
        val intent = Intent()
            .putExtra(TrueBlueCardActivity.INTENT_KEY_USER_NAME, "Ada Lovelace")
            .putExtra(TrueBlueCardActivity.INTENT_KEY_USER_ACCOUNT_NUMBER, "1234567890")
        // setup() runs create, start and resume, so the names are read after the screen has filled
        // its views from the extras.
        val card = Robolectric.buildActivity(TrueBlueCardActivity::class.java, intent).setup().get()
        assertEquals("Ada Lovelace", text(card, R.id.user_name_text))
        assertEquals("1234567890", text(card, R.id.user_account_number_text))
    }

    @Test
    fun theMosaicCardShowsTheMembersNameNumberAndYear() {
        val intent = Intent()
            .putExtra(MosaicCardActivity.INTENT_KEY_USER_NAME, "Ada Lovelace")
            .putExtra(MosaicCardActivity.INTENT_KEY_USER_ACCOUNT_NUMBER, "1234567890")
            .putExtra(MosaicCardActivity.INTENT_KEY_TRUE_SINCE_YEAR_TEXT, "Member since 2009")
        val card = Robolectric.buildActivity(MosaicCardActivity::class.java, intent).setup().get()
        assertEquals("Ada Lovelace", text(card, R.id.user_name_text))
        assertEquals("1234567890", text(card, R.id.user_account_number_text))
        assertEquals("Member since 2009", text(card, R.id.true_since_text))
    }

    @Test
    fun theVideoPlayerPlaysTheIntentsVideo() {
        // The URI is only compared as a string; the shadowed VideoView records it and fetches
        // nothing.
        val movie = Uri.parse("https://example.com/movies/safety.mp4")
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent(Intent.ACTION_VIEW, movie)).setup().get()
        val video = shadowOf(player.findViewById<VideoView>(R.id.video_view)!!)
        assertEquals(movie.toString(), video.videoURIString)
        // START is the state the shadow records once the screen has called start() on the view.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
