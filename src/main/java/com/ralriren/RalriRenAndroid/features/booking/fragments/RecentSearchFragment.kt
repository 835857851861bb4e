package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.databinding.features.booking.viewmodel.RecentSearchFragmentViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider

/**
 * The recent searches page of the book-a-flight screen, on the app's
 * [RecentSearchFragmentViewModel]: the kept searches, newest first, loaded when the page starts; a
 * tap selects one, which opens the search page of its trip type with the search filled in.
 */
class RecentSearchFragment : Fragment() {

    /** Makes the page's view model on the screen's [BookSearchViewModel]. */
    @Inject
    lateinit var createViewModel: (BookSearchViewModel) -> RecentSearchFragmentViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent_searches, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookSearch = ViewModelProvider(requireActivity())[BookSearchViewModel::class.java]
        val viewModel = ViewModelProvider(this, RecentSearchFragmentViewModel.ViewModelFactory(Provider { createViewModel(bookSearch) }))[
            RecentSearchFragmentViewModel::class.java]
        val list = view.findViewById<LinearLayout>(R.id.recent_searches_list)!!
        val format = BookFlightActivity.getDateFormat()
        viewModel.emptyStateVisibility.observe(viewLifecycleOwner) { visibility ->
            if (visibility == View.VISIBLE && list.childCount == 0) {
                list.addView(TextView(requireContext()).apply { setText(R.string.book_flight_no_recent) })
            }
        }
        viewModel.recentSearchItems.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.filterIsInstance<RecentSearch>().forEach { search ->
                val dates = listOfNotNull(search.departDate, search.returnDate).joinToString(" - ") { format.format(it) }
                list.addView(TextView(requireContext()).apply {
                    text = "${search.originId} - ${search.destinationId}  $dates"
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { viewModel.selectedRecentSearch.value = search }
                })
            }
        }
        viewModel.selectedRecentSearch.observe(viewLifecycleOwner) { search ->
            search ?: return@observe
            // Taken once: the page's view is remade each time its tab shows.
            viewModel.selectedRecentSearch.value = null
            (activity as? BookFlightActivity)?.selectSearchTab(search)
        }
        // The view model loads the searches when the page starts (its ON_START).
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
