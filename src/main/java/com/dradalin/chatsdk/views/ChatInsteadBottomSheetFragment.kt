/*
 * Shows a bottom sheet listing alternative contact channels that the chat-instead singleton
 * supplies, with an optional header text passed in through the fragment arguments. A spinner shows
 * while the channels load. The subscription delivers the list on the main thread to
 * configureChannels, which swaps the spinner for the header and a RecyclerView whose Adapter binds
 * one row per channel. Tapping a row hands the channel back to the singleton and dismisses the
 * sheet, and a load error logs and dismisses. The subscription is disposed in onDestroyView. In
 * landscape the sheet opens fully expanded, and collapsing it dismisses it, with loading and
 * dismissal each counted through metricsManager.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPChatInstead
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.ASAPPTextStyles
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.metrics.CountEvent
import com.dradalin.chatsdk.metrics.MetricsManager
import com.dradalin.chatsdk.models.ChatInsteadChannel
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getBackgroundColor
import com.dradalin.chatsdk.utils.getContrastBackgroundColor
import com.dradalin.chatsdk.utils.getOnBackgroundColor
import com.dradalin.chatsdk.utils.getTextStyles
import com.dradalin.chatsdk.utils.isDarkMode
import com.dradalin.chatsdk.utils.setTextAppearance
import com.dradalin.chatsdk.utils.withAlpha
import com.dradalin.churros.setPresent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.asapp_chat_instead_fragment.view.*

class ChatInsteadBottomSheetFragment : BottomSheetDialogFragment() {

    // TAG tags the error log, and HEADER_TEXT is the argument key shared by newInstance and
    // onViewCreated.
    companion object {
        private val TAG = ChatInsteadBottomSheetFragment::class.java.simpleName
        private const val HEADER_TEXT = "HeaderText"

        /**
         * headerText may be null; onViewCreated then falls back to the default header string
         * resource.
         */
        fun newInstance(headerText: String?): ChatInsteadBottomSheetFragment {
            val fragment = ChatInsteadBottomSheetFragment()
            val args = Bundle()
            args.putString(HEADER_TEXT, headerText)
            fragment.arguments = args
            return fragment
        }
    }

    // Set by the injection in onCreateView, so it is only usable from onCreateView onward, which
    // covers onViewCreated, the sheet callback and onCancel.
    @Inject
    lateinit var metricsManager: MetricsManager
    // Holds the channel subscription so onDestroyView can stop it before callbacks reach a view
    // that no longer exists.
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must come first because onViewCreated immediately counts a metric through
        // metricsManager.
        ASAPP.graph().inject(this)
        return inflater.inflate(R.layout.asapp_chat_instead_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so creation
        // should go through newInstance.
        val args = requireArguments()
        val context = requireContext()

        // Loads text styles before getTextStyles is read here and in the Adapter.
        ASAPPTextTypeManager.instance.loadTextStyles(context)

        requireView().container.setBackgroundColor(context.getContrastBackgroundColor())

        requireView().header.apply {
            text = args.getString(HEADER_TEXT) ?: getString(R.string.asapp_chat_instead_default_header)
            setTextAppearance(context.getTextStyles().bodyBold2)
            // The header stays hidden until configureChannels shows it together with the list.
            setPresent(false)
        }

        // Loading spinner
        metricsManager.count(CountEvent.CHAT_INSTEAD_LOADING)
        requireView().progressBar.setPresent(true)
        requireView().channels.setPresent(false)

        // Loading, row clicks and landscape handling all happen only when the singleton instance
        // exists.
        ASAPPChatInstead.instance?.let { chatInstead ->
            disposable = chatInstead.getChannels(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    configureChannels(channels, onClick = { chatInsteadChannel ->
                        chatInstead.onChannelClicked(chatInsteadChannel, context)
                        dismiss()
                    })
                }, { e ->
                    ASAPPLog.e(TAG, "Error on getting channels", e)
                    // A load error closes the sheet instead of leaving the spinner showing.
                    dismiss()
                })

            // Expanding the sheet happens only in landscape; portrait keeps the dialog's default
            // sheet behavior.
            if (ASAPPUtil.isLandscape(context)) {
                handleLandscapeBottomSheetBehavior(view)
            }
        }
    }

    // Defers its work to the first layout pass, when the dialog's sheet view can be found.
    private fun handleLandscapeBottomSheetBehavior(root: View) {
        // The listener removes itself on the first global layout pass, so the callback is
        // registered once.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // BottomSheetDialogFragment builds a BottomSheetDialog, which makes this cast hold.
            val dialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material sheet container id; the !! throws if the dialog
            // has no such view.
            val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With a zero peek height the collapsed state has no visible sheet, so a drag down
            // lands in STATE_COLLAPSED and the callback below dismisses.
            behavior.peekHeight = 0

            // Allow user to dismiss drawer
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Only the collapsed state dismisses the fragment and counts a dismissal;
                        // other states are ignored.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            // Counted here because dismiss() closes the dialog without going
                            // through onCancel.
                            metricsManager.count(CountEvent.CHAT_INSTEAD_DISMISS)
                            dismiss()
                        }
                    }
                }

                // Slide progress is not used.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            }
        })
    }

    // Called when the dialog is cancelled, such as by back press or an outside tap, and counts
    // that as a dismissal.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        metricsManager.count(CountEvent.CHAT_INSTEAD_DISMISS)
    }

    // Each call builds a fresh Adapter over the given list, which replaces any earlier one, and a
    // vertical LinearLayoutManager.
    private fun configureChannels(
        channels: List<ChatInsteadChannel>,
        onClick: (ChatInsteadChannel) -> Unit
    ) {
        val context = requireContext()
        requireView().progressBar.setPresent(false)
        requireView().header.setPresent(true)
        requireView().channels.apply {
            adapter = Adapter(channels, context, onClick)
            layoutManager = LinearLayoutManager(context)
            setPresent(true)
        }
    }

    // Keeps the row views looked up once in onCreateViewHolder, so binding does no view searches.
    private class ViewHolder(
        itemView: View,
        val icon: ImageView,
        val title: TextView,
        val subtitle: TextView,
        val label: TextView
    ) : RecyclerView.ViewHolder(itemView)

    // Binds each channel to a row and forwards taps through onClick; the list is held as given and
    // never changes inside the adapter.
    private class Adapter(
        private val channels: List<ChatInsteadChannel>,
        private val context: Context,
        private val onClick: (ChatInsteadChannel) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = channels.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val channel = channels[position]
            setIcon(channel, holder.icon)
            holder.title.text = channel.getTitle(context)
            // A null subtitle or label hides that view, and setText shows it again when a recycled
            // row gets non-null text.
            setText(holder.subtitle, channel.getSubtitle(context))
            setText(holder.label, channel.label)

            // Each bind replaces the previous listener, so a recycled row always reports its
            // current channel.
            holder.itemView.setOnClickListener {
                onClick.invoke(channel)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textStyles: ASAPPTextStyles = context.getTextStyles()

            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.asapp_chat_instead_item, parent, false)

            // Each !! throws if the item layout lacks that id.
            val icon = itemView.findViewById<ImageView>(R.id.icon)!!
            val title = itemView.findViewById<TextView>(R.id.title)!!.apply {
                setTextAppearance(textStyles.body)
            }
            val subtitle = itemView.findViewById<TextView>(R.id.subtitle)!!.apply {
                setTextAppearance(textStyles.detail1)
            }
            val label = itemView.findViewById<TextView>(R.id.label)!!.apply {
                setTextAppearance(textStyles.subheader)
                // The label text uses the background color rather than the text color set by its
                // style.
                setTextColor(this@Adapter.context.getBackgroundColor())
            }

            val divider = itemView.findViewById<ImageView>(R.id.divider)!!
            // In dark mode the divider uses white; otherwise it uses the on-background color,
            // drawn at alpha factor 0.12f.
            val onBackgroundColor = if (context.isDarkMode()) Color.WHITE else context.getOnBackgroundColor()
            divider.background = ColorDrawable(onBackgroundColor.withAlpha(0.12f))

            return ViewHolder(
                itemView,
                icon,
                title,
                subtitle,
                label
            )
        }

        /**
         * A channel with no icon gets View.INVISIBLE rather than GONE, so its row keeps the icon's
         * space.
         */
        private fun setIcon(channel: ChatInsteadChannel, icon: ImageView) {
            val iconResId = channel.iconResId

            if (iconResId == null) {
                icon.visibility = View.INVISIBLE
                return
            }

            // The !! fails if the drawable lookup returns null.
            val drawableIcon = context.getDrawable(iconResId)!!

            // Only the channel named "phone" is tinted; other icons keep their own colors.
            if (channel.name == "phone") {
                DrawableCompat.setTint(drawableIcon, context.getOnBackgroundColor())
            }

            icon.apply {
                setImageDrawable(drawableIcon)
                // VISIBLE is set again because a recycled holder may have been made INVISIBLE by a
                // channel with no icon.
                visibility = View.VISIBLE
            }
        }

        /**
         * Null text hides the view; non-null text shows it and sets the text, so one helper covers
         * both subtitle and label.
         */
        private fun setText(textView: TextView, text: String?) {
            if (text == null) {
                textView.setPresent(false)
            } else {
                textView.setPresent(true)
                textView.text = text
            }
        }
    }
}
