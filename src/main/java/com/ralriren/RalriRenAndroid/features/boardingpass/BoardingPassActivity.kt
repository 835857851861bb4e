/*
 * Shows a swipeable pager of boarding passes for the itinerary leg named in the launching intent.
 * onCreate first injects dependencies. It then loads passenger and leg ids on the IO dispatcher
 * and builds the pager adapter on the main thread with static strings. The starting page is chosen
 * by passenger and leg, or by leg alone. A banner slides up and is removed when its close button
 * is tapped, and the window runs at full brightness while resumed.
 */
package com.ralriren.RalriRenAndroid.features.boardingpass

import android.animation.Animator
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.ralriren.databinding.BoardingPassBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByIdUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetPassengerAndLegIdsForItineraryLeg
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.core.base.BaseActivity

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoardingPassActivity : BaseActivity(), HasSupportFragmentInjector {
    private lateinit var binding: BoardingPassBinding

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var getStaticStringsUseCase: GetStaticStringsUseCase

    @Inject
    lateinit var getPassengerAndLegIdsForItineraryLeg: GetPassengerAndLegIdsForItineraryLeg

    @Inject
    lateinit var itineraryLegByIdUseCase: GetItineraryLegByIdUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fills the @Inject fields, so it must come before the coroutine below reads any use
        // case.
        AndroidInjection.inject(this)
        setToolbarTitle(R.string.mobile_boarding_pass_activity_title)
        // A missing extra yields 0, which is then passed on as the leg id.
        val itineraryLegId = intent.getIntExtra("com.ralriren.RalriRenAndroid.itineraryLegId", 0)


        binding = DataBindingUtil.setContentView<BoardingPassBinding>(this, R.layout.boarding_pass_activity)
        // The id lookup runs off the main thread. The adapter and the views are only touched after
        // switching back to Main.
        launch(Dispatchers.IO) {
            val passengerIds = getPassengerAndLegIdsForItineraryLeg.invoke(itineraryLegId, false)
            withContext(Dispatchers.Main) {
                val listStaticStrings = getStaticStringsUseCase.invoke()

                val pager = BoardingPassPagerAdapter(
                    slidingTabs = binding.pagerIndicator,
                    passengerIds = passengerIds,
                    isOpenIdBoardingPass = false,
                    listStaticStrings = listStaticStrings,
                    fragmentManager = supportFragmentManager,
                    activity = this@BoardingPassActivity
                )

                binding.viewPager.adapter = pager
                binding.viewPager.offscreenPageLimit = 7
                binding.pagerIndicator.setViewPager(binding.viewPager)

                // If passengerId has been passed as an extra then use that otherwise just use the itineraryLegId
                if (intent.hasExtra("com.ralriren.RalriRenAndroid.passengerId")) {
                    // A missing passenger id string becomes an empty string. The page is then
                    // looked up for that passenger on this leg.
                    binding.viewPager.currentItem =
                        pager.getPositionForPassenger(intent.getStringExtra("com.ralriren.RalriRenAndroid.passengerId")
                            ?: "", itineraryLegId)
                } else {
                    binding.viewPager.currentItem = pager.getPositionForLeg(itineraryLegId)
                }
            }
        }

        binding.bannerCloseButton.setOnClickListener {
            val animator = binding.banner.animate()
            // Moving the banner up by its own height slides it fully out of its place. When the
            // animation ends, GONE removes it from layout so its space is freed.
            animator.translationY( - binding.banner.height.toFloat())
                .setListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.banner.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                }).start()

        }

    }

    override fun onResume() {
        super.onResume()
        val lp = window.attributes
        // 1.0f is the maximum window brightness and overrides the system level for this window
        // only.
        lp.screenBrightness = 1.0f
        window.attributes = lp
    }

    /**
     * Dagger's support injection looks here to inject fragments attached to this activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return supportFragmentInjector
    }

    fun getTitleText(): String {
        return "MACI | Mobile Boarding Pass"
    }

    companion object

}
