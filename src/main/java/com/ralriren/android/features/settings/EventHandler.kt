/*
 * Wraps a SettingsFragment as a one-argument function whose invoke forwards each
 * SettingsViewModel.Event to the fragment's consumeViewModelEvent, described by owner class, name
 * and signature.
 */
package com.ralriren.android.features.settings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EventHandler(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    SettingsFragment::class.java,
    "consumeViewModelEvent",
    "consumeViewModelEvent(Lcom/ralriren/android/features/settings/SettingsViewModel\$Event;)V",
    0,
), (SettingsViewModel.Event) -> Any? {

    override fun invoke(event: SettingsViewModel.Event) {
        (receiver as SettingsFragment).consumeViewModelEvent(event)
    }
}
