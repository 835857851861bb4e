/*
 * Shows the three traveler counts as rows built in code, each row a label, a minus button, the
 * count and a plus button. The counts live in one array, seeded from the arguments that
 * newInstance writes each time the view is made. The row buttons edit the array, and done reads
 * it. Done passes the three counts to the activity-scoped BookSearchViewModel, which is shared
 * with the screen's other pages.
 */
package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel

/**
 * The travelers step of the book-a-flight screen (written from its caller): adults, children and
 * infants, each counted up or down (never below zero); done hands the counts back to the search.
 */
class SelectTravelersFragment : Fragment() {

    /**
     * Slot 0 holds adults, 1 children and 2 infants, the same order as the label list and the done
     * call.
     */
    private val counts = IntArray(3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_travelers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Because the counts are reset from the arguments whenever the view is made again, taps
        // not yet sent with done do not survive a view rebuild; a missing key reads as 0.
        counts[0] = args.getInt(ARG_ADULTS)
        counts[1] = args.getInt(ARG_CHILDREN)
        counts[2] = args.getInt(ARG_INFANTS)
        val rows = view.findViewById<LinearLayout>(R.id.select_travelers_rows)!!
        listOf(R.string.book_flight_adults, R.string.book_flight_children, R.string.book_flight_infants).forEachIndexed { index, label ->
            val count = TextView(requireContext()).apply { text = counts[index].toString(); setPadding(24, 0, 24, 0) }
            // A local function, so each row's buttons capture that row's index and count view and
            // change only their own slot.
            fun button(text: String, step: Int) = Button(requireContext()).apply {
                this.text = text
                setOnClickListener {
                    // Clamped below only: with children at 0, minus gives maxOf(0, -1) = 0, while
                    // plus has no upper limit here.
                    counts[index] = maxOf(0, counts[index] + step)
                    count.text = counts[index].toString()
                }
            }
            rows.addView(LinearLayout(requireContext()).apply {
                // A width of 0 with weight 1 gives the label all leftover width, which pushes the
                // buttons and count to the row's end.
                addView(TextView(requireContext()).apply { setText(label) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(button("-", -1))
                addView(count)
                addView(button("+", 1))
            })
        }
        // The counts are read at click time, so the values sent are those left by the last taps.
        view.findViewById<View>(R.id.select_travelers_done)!!.setOnClickListener {
            ViewModelProvider(requireActivity())[BookSearchViewModel::class.java].applyTravelersAndReturn(counts[0], counts[1], counts[2])
        }
    }

    companion object {
        private const val ARG_ADULTS = "adults"
        private const val ARG_CHILDREN = "children"
        private const val ARG_INFANTS = "infants"
        private const val ARG_INTERLINE = "interline"
        private const val ARG_INTERNATIONAL = "international"

        /**
         * Packs the starting counts and the two trip flags into the arguments; the counts are read
         * back in onViewCreated.
         */
        fun newInstance(adults: Int, children: Int, infants: Int, interline: Boolean, international: Boolean) =
            SelectTravelersFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ADULTS, adults)
                    putInt(ARG_CHILDREN, children)
                    putInt(ARG_INFANTS, infants)
                    putBoolean(ARG_INTERLINE, interline)
                    putBoolean(ARG_INTERNATIONAL, international)
                }
            }
    }
}
