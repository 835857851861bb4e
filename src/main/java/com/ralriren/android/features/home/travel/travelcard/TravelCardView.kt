/*
 * Inflates the travel card layout into this vertical LinearLayout and binds it to the injected
 * DrawableLookup. The show, setShown and setTravelCardData methods pass their arguments straight
 * to that object. The error view hides itself when its home error listener emits, but only if the
 * context is a LifecycleOwner.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import fa.TravelCardBinding
import javax.inject.Inject
import kc.TravelCardData
import mc.DrawableLookup

@AndroidEntryPoint
class TravelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var observable: DrawableLookup

    /**
     * Because attach is true, the inflated layout becomes a child of this view.
     */
    private val binding = TravelCardBinding.inflate(LayoutInflater.from(context), this, true)

    // Any home error event hides the error view
    private val hideErrorAction = { _: Boolean -> binding.error.visibility = View.GONE }

    init {
        orientation = VERTICAL
        binding.viewModel = observable
        (context as? LifecycleOwner)?.let {
            binding.error.homeErrorListener.observe(it, hideErrorAction)
        }
    }

    /**
     * This always passes true, while setShown lets the caller pass false.
     */
    fun show() {
        observable.show(true)
    }

    fun setShown(isShown: Boolean) {
        observable.setShown(isShown)
    }

    fun setTravelCardData(travelCardData: TravelCardData) {
        observable.setTravelCardData(travelCardData)
    }
}
