/*
 * Base fragment for booking features that routes a view model's booking events to shared handling.
 * onAttach requires the hosting activity to implement BookFlightListener. onCreate fetches an
 * activity-scoped search view model. onViewCreated then observes events for the view's lifetime.
 * Message events go to the listener. Navigation events either reach a subclass hook or open a web
 * view activity. Child events reach a subclass hook.
 */
package com.ralriren.android.features.booking.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.ralriren.android.data.controllers.BookFlightListener
import com.ralriren.android.features.base.BaseAnalyticsFragment
import com.ralriren.android.features.booking.viewmodel.BaseSearchViewModel
import com.ralriren.android.features.booking.viewmodel.BaseSearchViewModel.BookingEvent
import com.ralriren.android.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.android.features.webview.BookingWebViewActivity
import extensions.exhaustive
import handlers.BookingEventHandler
import handlers.BookingNavigator
import handlers.DeeplinkBookerHandler
import javax.inject.Inject
import logging.DebugLog
import resources.R

/**
Every Feature that could lead to booking should extend this class.
 */
abstract class BaseBookFlightFragment<V : BaseSearchViewModel, B : ViewDataBinding> : BaseAnalyticsFragment<V, B>() {

    @Inject
    lateinit var bookingEventHandler: BookingEventHandler

    @Inject
    lateinit var bookingNavigator: BookingNavigator

    @Inject
    lateinit var deeplinkBookerHandler: DeeplinkBookerHandler

    /**
     * Set only in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookFlightListener: BookFlightListener

    /**
     * Scoped to the activity, so every fragment of the same activity that requests it gets this
     * same instance.
     */
    protected lateinit var bookSearchViewModel: BookSearchViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time means a host without the interface is caught immediately, not
        // when the first message event arrives.
        if (context is BookFlightListener) {
            bookFlightListener = context
        } else {
            throw ClassCastException("$context must implement interface BookFlightListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after onAttach and before onViewCreated, so subclasses can use it from view
        // creation onward.
        bookSearchViewModel = ViewModelProvider(requireActivity()).get(BookSearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // does not stack duplicate observers on the same LiveData.
        viewModel.bookingEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is BookingEvent.ChildEvent -> onChildEvent(event)
                is BookingEvent.NavigationEvent -> handleNavigationEvent(event)
                is BookingEvent.MessageEvent -> handleMessageEvent(event)
            }.exhaustive
        }
    }

    /**
     * Handlers shared logic for BookingMessageEvent
     */
    private fun handleMessageEvent(event: BookingEvent.MessageEvent) {
        // Both message kinds call onMessage with two null arguments; nothing from the event itself
        // is passed on.
        when (event) {
            is BookingEvent.MessageEvent.MessageAlert -> bookFlightListener.onMessage(null, null)
            is BookingEvent.MessageEvent.MessageNotice -> bookFlightListener.onMessage(null, null)
        }
    }

    /**
     * Handlers shared logic for set up and execution
     */
    private fun handleNavigationEvent(event: BookingEvent.NavigationEvent) {
        when (event) {
            is BookingEvent.NavigationEvent.NavigateInternal -> onChildNavigationEvent(event)
            is BookingEvent.NavigationEvent.OpenUrlA -> startActivity(
                Intent(requireContext(), BookingWebViewActivity::class.java).apply {
                    // The extra keys are plain strings, so BookingWebViewActivity must read them
                    // under exactly these names.
                    putExtra("com.ralriren.android.title", getString(R.string.book))
                    putExtra("com.ralriren.android.destination_url", event.url)
                    putExtra("enable_back_dialog", true)
                    putExtra("show_loading_indicator", false)
                }
            )
            is BookingEvent.NavigationEvent.OpenUrlB -> startActivity(
                Intent(requireContext(), BookingWebViewActivity::class.java).apply {
                    putExtra("com.ralriren.android.title", getString(R.string.book))
                    putExtra("com.ralriren.android.destination_url", event.url)
                    putExtra("enable_back_dialog", true)
                    putExtra("show_loading_indicator", false)
                }
            )
        }.exhaustive
    }

    // Extending fragments override these to handle their own child events
    open fun onChildEvent(event: BookingEvent.ChildEvent) {
        // The default only logs, so a subclass that does not override this drops its child events
        // without any other effect.
        DebugLog.log("Extending classes need to override to handle their Child Events!")
    }

    open fun onChildNavigationEvent(event: BookingEvent.NavigationEvent.NavigateInternal) {
        // Same as above: without an override, internal navigation events are only logged.
        DebugLog.log("Extending classes need to override to handle their Child Navigation Events!")
    }

}
