/*
 * Builds the list of booking warnings a web-warning screen shows, picking each header and message
 * from backend static texts, app config or string resources. setup checks the four warning flags,
 * stores the round-trip choice, loads the static texts on the given dispatcher, and then, on the
 * main thread, builds WebWarning entries in a fixed order and publishes them through warnings. A
 * ninth static text, when present and non-empty, goes to listener instead of the list.
 * applyRoundTripSearch passes the round-trip flag from the latest setup call to the shared
 * BookSearchViewModel. chooseText settles each string by taking the backend text first, then the
 * fallback, then an empty string.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetWebWarningStaticTextUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebWarningFragmentViewModel(
    private val ralriRenConfig: RalriRenConfig,
    private val bookSearchViewModel: BookSearchViewModel,
    private val getWebWarningStaticTextUseCase: GetWebWarningStaticTextUseCase,
    private val stringLookup: StringLookup
) : BaseViewModel() {

    /**
     * Gets the extra warning text from setup, on the main thread, because the call runs inside the
     * Dispatchers.Main block.
     */
    interface WarningListener {
        fun onWarning(warning: String)
    }

    /**
     * Only setup writes this, so it stays false until setup runs, and applyRoundTripSearch called
     * before setup sends false.
     */
    private var isRoundTrip = false

    var listener: WarningListener? = null

    /**
     * Typed Any, but setup only ever assigns a MutableList<WebWarning>; it is written with value,
     * which LiveData requires on the main thread.
     */
    val warnings = MutableLiveData<Any>()

    override fun onCleared() {
        super.onCleared()
        // Dropping the listener stops a cleared view model from holding the screen that registered
        // it; a setup coroutine that finishes afterwards then calls nothing.
        listener = null
    }

    fun applyRoundTripSearch() {
        bookSearchViewModel.setRoundTripSelection(isRoundTrip)
    }

    fun setup(
        flyToday: Boolean,
        proofOfReturn: Boolean,
        outsideUsa: Boolean,
        unaccompanied: Boolean,
        isRoundTrip: Boolean,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {
        // At least one flag must be true; with all four false this throws before isRoundTrip is
        // stored or any work is launched.
        if (!flyToday && !proofOfReturn && !outsideUsa && !unaccompanied) {
            throw IllegalStateException("No warnings supplied")
        }
        this.isRoundTrip = isRoundTrip
        launch(dispatcher) {
            // Static texts come as header/message pairs in warning order; an optional ninth entry goes to the listener.
            val texts = getWebWarningStaticTextUseCase.invoke()
            // The switch to Main is needed because warnings.value and the listener call must run
            // on the main thread.
            withContext(Dispatchers.Main) {
                val flyWithUsWarnings = mutableListOf<WebWarning>()
                // Without backend texts, the fly-today header and message and the unaccompanied
                // message try config first through chooseText, and every other string comes
                // straight from resources.
                if (texts.isNullOrEmpty()) {
                    if (flyToday) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                chooseText(
                                    ralriRenConfig.flyTodayHeader(),
                                    stringLookup.getString(R.string.native_booking_warning_fly_today_header)

                                ),
                                chooseText(
                                    ralriRenConfig.flyTodayMessage(),
                                    stringLookup.getString(R.string.native_booking_warning_fly_today_message),
                                )
                            )
                        )
                    }
                    if (unaccompanied) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                stringLookup.getString(R.string.native_booking_warning_unaccompanied_minors_header),
                                chooseText(
                                    ralriRenConfig.unaccompaniedMinorsMessage(),
                                    stringLookup.getString(R.string.native_booking_warning_unaccompanied_minors_message)
                                )
                            )
                        )
                    }
                    if (proofOfReturn) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                stringLookup.getString(R.string.native_booking_warning_proof_of_return_header),
                                stringLookup.getString(R.string.native_booking_warning_proof_of_return_message)
                            )
                        )
                    }
                    if (outsideUsa) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                stringLookup.getString(R.string.native_booking_warning_outside_usa_header),
                                stringLookup.getString(R.string.native_booking_warning_outside_usa_message)
                            )
                        )
                    }
                } else {
                    // Here the fallbacks differ from the branch above: the fly-today header,
                    // fly-today message and unaccompanied message fall back to config values
                    // alone. So if both the backend entry and the config value are null or empty,
                    // the result is an empty string rather than a resource string.
                    val fallbackFlyTodayHeader = ralriRenConfig.flyTodayHeader()
                    val fallbackFlyTodayText = ralriRenConfig.flyTodayMessage()
                    val fallbackUnaccompaniedHeader =
                        stringLookup.getString(R.string.native_booking_warning_unaccompanied_minors_header)
                    val fallbackUnaccompaniedText = ralriRenConfig.unaccompaniedMinorsMessage()
                    val fallbackProofOfReturnHeader =
                        stringLookup.getString(R.string.native_booking_warning_proof_of_return_header)
                    val fallbackProofOfReturnText =
                        stringLookup.getString(R.string.native_booking_warning_proof_of_return_message)
                    val fallbackOusaHeader =
                        stringLookup.getString(R.string.native_booking_warning_outside_usa_header)
                    val fallbackOutsideUsaMustHaveText =
                        stringLookup.getString(R.string.native_booking_warning_outside_usa_message)
                    // Warnings are added in the same order as in the other branch: fly today,
                    // unaccompanied, proof of return, outside USA. With only flyToday and
                    // outsideUsa set, the list holds two entries built from texts 0, 1, 6 and 7.
                    if (flyToday) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                chooseText(
                                    texts[0],
                                    fallbackFlyTodayHeader
                                ),
                                chooseText(
                                    texts[1],
                                    fallbackFlyTodayText
                                )
                            )
                        )
                    }
                    if (unaccompanied) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                chooseText(
                                    texts[2],
                                    fallbackUnaccompaniedHeader
                                ),
                                chooseText(
                                    texts[3],
                                    fallbackUnaccompaniedText
                                )
                            )
                        )
                    }
                    if (proofOfReturn) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                chooseText(
                                    texts[4],
                                    fallbackProofOfReturnHeader
                                ),
                                chooseText(
                                    texts[5],
                                    fallbackProofOfReturnText
                                )
                            )
                        )
                    }
                    if (outsideUsa) {
                        flyWithUsWarnings.add(
                            WebWarning(
                                chooseText(
                                    texts[6],
                                    fallbackOusaHeader
                                ),
                                chooseText(
                                    texts[7],
                                    fallbackOutsideUsaMustHaveText
                                )
                            )
                        )
                    }
                }
                warnings.value = flyWithUsWarnings
                // This runs after warnings is set, so the listener fires once the list is already
                // published; an empty ninth entry is ignored.
                if (texts.size > 8 && texts[8].isNotEmpty()) {
                    listener?.onWarning(texts[8])
                }
            }
        }
    }

    /**
     * An empty backend string counts as missing. For example, chooseText("", "Fly today") gives
     * "Fly today", chooseText(null, null) gives "", and chooseText("Hi", null) gives "Hi".
     */
    private fun chooseText(backendText: String?, fallbackText: String?): String {
        return if (backendText.isNullOrEmpty()) {
            fallbackText ?: ""
        } else {
            backendText
        }
    }

    class ViewModelFactory(private val viewModelProvider: Provider<WebWarningFragmentViewModel>) :
        ViewModelProvider.Factory {
        /**
         * Returns the provider's instance whatever modelClass asks for; the cast to T is
         * unchecked, so this factory fits only requests for this view model class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
    }
}
