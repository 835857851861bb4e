package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The recent searches page of the book-a-flight screen: the kept searches, newest first; a tap
 * opens the search page of its trip type with the search filled in.
 */
class RecentSearchFragment : Fragment() {

    @Inject
    lateinit var recentSearchDao: RecentSearchDao

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent_searches, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.recent_searches_list)!!
        val format = BookFlightActivity.getDateFormat()
        viewLifecycleOwner.lifecycleScope.launch {
            val searches = withContext(Dispatchers.IO) { recentSearchDao.recentSearchesOrderByTimeSearched() }
            if (searches.isEmpty()) {
                list.addView(TextView(requireContext()).apply { setText(R.string.book_flight_no_recent) })
            }
            searches.forEach { search ->
                val dates = listOfNotNull(search.departDate, search.returnDate).joinToString(" - ") { format.format(it) }
                list.addView(TextView(requireContext()).apply {
                    text = "${search.originId} - ${search.destinationId}  $dates"
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { (activity as? BookFlightActivity)?.selectSearchTab(search) }
                })
            }
        }
    }
}
