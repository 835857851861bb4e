/*
 * Collects a flow of nullable legs for one boarding pass and logs each emission with its running
 * count. A leg with every needed piece goes to the view model; anything else tells the listener no
 * pass exists. Both paths hide loading first, and the refresh flag only shapes the empty case.
 */
package com.ralriren.android.features.boardingpass

import com.ralriren.android.data.dao.model.FullLeg
import kotlinx.coroutines.flow.FlowCollector
import logging.DebugLog

class BoardingPassLegCollector(
    private val label: String,
    private val position: Int,
    private val viewModel: BoardingPassViewModel,
    private val isRefresh: Boolean,
) : FlowCollector<FullLeg?> {

    private var index = 0

    override suspend fun emit(value: FullLeg?) {
        // After Int.MAX_VALUE emissions the post-increment wraps to a negative value, and the
        // check turns that into an exception instead of logging a negative count.
        val currentIndex = index++
        if (currentIndex < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        DebugLog.log("[DEBUG] Flow | $label | $position | $currentIndex")

        val itineraryLeg = value?.itineraryLeg
        // Entry of the leg that belongs to the passenger shown by this pass
        val legInfo = value?.infos?.firstOrNull {
            it.passenger?.recordLocatorAndPassengerSequence == viewModel.passId
        }?.legInfo
        val passenger = value?.infos?.firstOrNull {
            it.passenger?.recordLocatorAndPassengerSequence == viewModel.passId
        }?.passenger
        val staticText = viewModel.staticText
        val segment = viewModel.fullSegment

        // Any missing piece leads to the no-pass branch, including view model state such as static
        // text or segment that has not been set yet.
        if (value != null && itineraryLeg != null && legInfo != null && passenger != null && staticText != null &&
            segment != null
        ) {
            viewModel.listener?.hideLoading()
            viewModel.applyLegData(value, itineraryLeg, legInfo, passenger, staticText, segment)
        } else {
            viewModel.listener?.hideLoading()
            viewModel.listener?.showNoBoardingPass(isRefresh)
        }
    }
}
