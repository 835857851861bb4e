package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.ui.databinding.TravelCardActionsViewBinding
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.common.base.FragmentActivityHost
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardActionsViewModel

/**
 * A custom view built to present [TravelCardActions]s to the user.
 *
 * @param context the context of the view created
 * @param attrs the attrs inflated from a layout
 */
class TravelCardActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FragmentActivityHost {

    private val binding: TravelCardActionsViewBinding = TravelCardActionsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = TravelCardActionsViewModel()

    init {
        orientation = HORIZONTAL

        val padding = dpToPx(12)
        // End padding is zero so the action row can run to the trailing edge; 12dp on the other
        // three sides.
        setPadding(padding, padding, 0, padding)

        binding.viewModel = viewModel
    }

    /**
     * Clear the data out of this view and perform any necessary cleanup.
     */
    fun clearData() {
        viewModel.clearData()
    }

    /**
     *  Set the passenger and leg id for this view
     */
    fun setPassengerLegInfo(itineraryPassengerLegInfo: ItineraryPassengerLegInfo?) {
        viewModel.setPassengerLegInfo(itineraryPassengerLegInfo)
    }

    /**
     * Null when the view was inflated with a context that is not a FragmentActivity, such as a
     * wrapped context.
     */
    override fun getFragmentActivity() = context as? FragmentActivity?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The view model is attached only while the view is in a window and released on detach,
        // before the superclass detaches.
        viewModel.onAttach(this)
    }

    override fun onDetachedFromWindow() {
        viewModel.onDetach()
        super.onDetachedFromWindow()
    }

    /**
     * Sets the data required to display the travel card action buttons
     */
    fun setTravelCardData(travelCardData: TravelCardData?) {
        // The view model receives the data, including null, before any early return, so clearing
        // the card still reaches it.
        viewModel.setTravelCardData(travelCardData)
        // Without a redirect use case the analytics manager is never set either; both setters are
        // skipped together.
        val samlBridgeAuthRedirectUseCase = travelCardData?.samlBridgeAuthRedirectUseCase ?: return
        viewModel.setSamlBridgeAuthRedirectUseCase(samlBridgeAuthRedirectUseCase)

        travelCardData.analyticsManager?.let {
            viewModel.setAnalyticsManager(it)
        }
    }
}
