package com.ralriren.RalriRenAndroid.features.shared.dateselector

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.features.shared.dateselector.viewmodel.DateCellViewModel
import com.ralriren.RalriRenAndroid.ui.base.DateCellViewHolder
import java.util.Calendar

/** An entry of the date grid: a month's title (a whole row), an empty cell before its first day, or a day. */
sealed class DateGridEntry {
    data class Month(val title: String) : DateGridEntry()
    object Blank : DateGridEntry()
    data class Day(val cell: DateCellViewModel) : DateGridEntry()
}

/**
 * The date grid (seven columns): month titles across the row, then the days; a picked day is
 * marked, a day that can't be picked is grey. With [clickListener] (accessibility), a day is
 * picked by a click on it, its view tagged with its date.
 */
class DateGridAdapter(private val clickListener: View.OnClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var entries: List<DateGridEntry> = emptyList()

    fun setEntries(entries: List<DateGridEntry>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    fun getSpanSize(position: Int): Int = if (entries[position] is DateGridEntry.Month) 7 else 1

    override fun getItemCount(): Int = entries.size

    override fun getItemViewType(position: Int): Int = if (entries[position] is DateGridEntry.Month) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            if (viewType == 0) textSize = 18f
        }
        return if (viewType == 0) object : RecyclerView.ViewHolder(view) {} else DateCellViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        when (val entry = entries[position]) {
            is DateGridEntry.Month -> view.text = entry.title
            is DateGridEntry.Blank -> {
                view.text = ""
                (holder as DateCellViewHolder).viewModel = null
                view.tag = null
                view.isEnabled = false
                view.setBackgroundColor(Color.TRANSPARENT)
                view.setOnClickListener(null)
            }
            is DateGridEntry.Day -> {
                val state = entry.cell.state
                (holder as DateCellViewHolder).viewModel = entry.cell
                view.text = Calendar.getInstance().apply { time = state.date }.get(Calendar.DAY_OF_MONTH).toString()
                view.tag = state.date
                view.isEnabled = state.isEnabled
                view.setTextColor(if (!state.isEnabled) Color.LTGRAY else if (state.isSelected) Color.WHITE else Color.BLACK)
                view.setBackgroundColor(if (state.isSelected) Color.rgb(0, 51, 160) else if (state.inRange) Color.rgb(204, 221, 255) else Color.TRANSPARENT)
                view.setOnClickListener(clickListener?.takeIf { state.isEnabled })
            }
        }
    }
}
