/*
 * Binds one CustomAction to a row view. onBind first looks up the row's views, then applies the
 * theme from the view model's current state. It then sets the name, the icon drawable found by its
 * resource name and a tinted circle behind it, and hides the divider on the last row.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.util.Log
import com.dorvomex.sdk.R

class CustomActionViewHolder(val llViewModel: LLViewModel, val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    private lateinit var llCustomActionTextView: TextView
    private lateinit var llCustomActionDivider: View

    /*
    Apply LLUITheme.
     */

    private fun applyLLUITheme() {
        // The state is read on every bind; if the state or its theme is null, the row keeps its
        // layout's default styling.
        val llState = llViewModel.llState.value as LLState?
        llState?.let {
            llState.llUITheme?.let { llUITheme ->
                applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalPrimaryText, llCustomActionTextView)

                applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimaryText, llCustomActionDivider)

                applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, view)
            }
        }
    }

    private fun initViewIDs() {
        // Views are looked up again on each bind so the lateinit fields are set before
        // applyLLUITheme uses them, and !! throws if the layout lacks them.
        llCustomActionTextView = view.findViewById<TextView>(R.id.llCustomActionTextView)!!
        llCustomActionDivider = view.findViewById<View>(R.id.llCustomActionDivider)!!
    }

    fun onBind(customAction: CustomAction, isLastItem: Boolean) {
        initViewIDs()
        applyLLUITheme()

        llCustomActionTextView.text = customAction.name
        val resId = getResourceIdentifier(view.context, customAction.icon, "drawable")
        view.findViewById<ImageView>(R.id.llCustomActionImageView)!!.setImageResource(resId)

        // Tint the circular icon background with the action's color
        val background = view.context.getDrawable(R.drawable.ll_circle_for_custom_action_icon_background)!!
        // SRC_ATOP paints normalColor only over the circle's opaque pixels, which keeps its round
        // shape.
        background.colorFilter = PorterDuffColorFilter(customAction.normalColor, PorterDuff.Mode.SRC_ATOP)
        val imageBackgroundView = view.findViewById<ImageView>(R.id.llCustomActionImageBackgroundImageView)!!
        imageBackgroundView.setImageDrawable(background)

        llCustomActionDivider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    override fun onClick(view: View) {
    }
}
