/*
 * Builds a list of booking warning items and an optional extra message, and exposes both as
 * read-only LiveData. Warning text comes from a use case; blank or absent entries fall back to
 * config values and then to string resources. Warnings are added in a fixed order (fly today,
 * unaccompanied minors, proof of return, outside USA, points unusable), whatever order the flags
 * are passed in. cancelSearch forwards to whatever BookSearchViewModel was attached through
 * setSearchViewModel.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.usecase.staticText.GetBookWarningsUseCase
import da.StringResources
import kotlinx.coroutines.launch
import ma.BaseViewModel
import me.StringLookup
import ne.RalriRenConfig
import qa.WarningItem

class BookWarningViewModel(
    private val ralriRenConfig: RalriRenConfig,
    private val getBookWarningsUseCase: GetBookWarningsUseCase,
    private val stringLookup: StringLookup
) : BaseViewModel() {
    /**
     * Null until setSearchViewModel is called; while it stays null, cancelSearch does nothing.
     */
    private var searchViewModel: BookSearchViewModel? = null
    /**
     * Replaced as a whole on each completed fetch, never appended to, so observers always receive
     * the full list for the latest flags.
     */
    private val warningsData = MutableLiveData<List<WarningItem>>()
    val warnings: LiveData<List<WarningItem>>
        get() = warningsData

    /**
     * Set only when the use case returns a ninth non-empty entry; otherwise it keeps its previous
     * value.
     */
    private val messageData = MutableLiveData<String>()
    val message: LiveData<String>
        get() = messageData

    // Uses this string unless it is null or empty, otherwise the fallback (or "" when that is null too)
    private infix fun String?.andGuard(guard: String?): String =
        if (this.isNullOrEmpty()) guard ?: "" else this

    /**
     * Calls triggerSearch on the attached model, or does nothing when none is attached.
     */
    fun cancelSearch() {
        searchViewModel?.triggerSearch()
    }

    fun setSearchViewModel(model: BookSearchViewModel?) {
        this.searchViewModel = model
    }

    /**
     * At least one flag must be true. The items are built inside a coroutine, so the LiveData
     * values change only after the use case returns, not before this method returns.
     */
    fun fetchWarnings(
        hasFlyToday: Boolean,
        hasProofOfReturn: Boolean,
        hasOutsideUsa: Boolean,
        hasUnaccompaniedMinors: Boolean,
        hasPointsUnusable: Boolean
    ) {
        // The check runs synchronously, so a call with all five flags false throws in the caller
        // and starts no coroutine.
        if (!hasFlyToday && !hasProofOfReturn && !hasOutsideUsa && !hasUnaccompaniedMinors && !hasPointsUnusable) {
            throw IllegalStateException("No warnings supplied")
        }
        viewModelScope.launch {
            // When the list is non-empty it is read in pairs: indexes 0-1 for fly today, 2-3 for
            // unaccompanied minors, 4-5 for proof of return and 6-7 for outside USA, each pair as
            // header then message. Index 8 holds the optional message.
            val warningStrings = getBookWarningsUseCase()
            val warnings = mutableListOf<WarningItem>()

            // An empty list means no texts were supplied, so every item comes from config or
            // string resources.
            if (warningStrings.isEmpty()) {
                if (hasFlyToday) {
                    // Config comes first here; for example, a null config header with a resource
                    // "Flying today" gives "Flying today".
                    warnings.add(
                        WarningItem(
                            ralriRenConfig.flyTodayWarningHeader() andGuard stringLookup.getString(
                                StringResources.native_booking_warning_fly_today_header
                            ),
                            ralriRenConfig.flyTodayWarningMessage() andGuard stringLookup.getString(StringResources.native_booking_warning_fly_today_message)
                        )
                    )
                }
                if (hasUnaccompaniedMinors) {
                    warnings.add(
                        WarningItem(
                            stringLookup.getString(StringResources.native_booking_warning_unaccompanied_minors_header),
                            ralriRenConfig.unaccompaniedMinorsWarningMessage() andGuard stringLookup.getString(
                                StringResources.native_booking_warning_unaccompanied_minors_message
                            )
                        )
                    )
                }
                if (hasProofOfReturn) {
                    warnings.add(
                        WarningItem(
                            stringLookup.getString(StringResources.native_booking_warning_proof_of_return_header),
                            stringLookup.getString(StringResources.native_booking_warning_proof_of_return_message)
                        )
                    )
                }
                if (hasOutsideUsa) {
                    warnings.add(
                        WarningItem(
                            stringLookup.getString(StringResources.native_booking_warning_outside_usa_header),
                            stringLookup.getString(StringResources.native_booking_warning_outside_usa_message)
                        )
                    )
                }
                if (hasPointsUnusable) {
                    warnings.add(
                        WarningItem(
                            stringLookup.getString(StringResources.native_booking_warning_points_unusable_header),
                            stringLookup.getString(StringResources.native_booking_warning_points_unusable_message)
                        )
                    )
                }
            } else {
                // Here the fallback is only the config value, so an empty index 0 with a null
                // config header yields an empty header.
                if (hasFlyToday) {
                    warnings.add(
                        WarningItem(
                            warningStrings[0] andGuard ralriRenConfig.flyTodayWarningHeader(),
                            warningStrings[1] andGuard ralriRenConfig.flyTodayWarningMessage()
                        )
                    )
                }
                if (hasUnaccompaniedMinors) {
                    warnings.add(
                        WarningItem(
                            warningStrings[2] andGuard stringLookup.getString(StringResources.native_booking_warning_unaccompanied_minors_header),
                            warningStrings[3] andGuard ralriRenConfig.unaccompaniedMinorsWarningMessage()
                        )
                    )
                }
                if (hasProofOfReturn) {
                    warnings.add(
                        WarningItem(
                            warningStrings[4] andGuard stringLookup.getString(StringResources.native_booking_warning_proof_of_return_header),
                            warningStrings[5] andGuard stringLookup.getString(StringResources.native_booking_warning_proof_of_return_message)
                        )
                    )
                }
                if (hasOutsideUsa) {
                    warnings.add(
                        WarningItem(
                            warningStrings[6] andGuard stringLookup.getString(StringResources.native_booking_warning_outside_usa_header),
                            warningStrings[7] andGuard stringLookup.getString(StringResources.native_booking_warning_outside_usa_message)
                        )
                    )
                }
                // Points-unusable text always comes from string resources in both branches; no
                // index of warningStrings is read for it.
                if (hasPointsUnusable) {
                    warnings.add(
                        WarningItem(
                            stringLookup.getString(StringResources.native_booking_warning_points_unusable_header),
                            stringLookup.getString(StringResources.native_booking_warning_points_unusable_message)
                        )
                    )
                }
            }
            warningsData.value = warnings

            // The size check guards index 8. For example, a list of exactly 8 entries leaves the
            // message unchanged.
            if (warningStrings.size > 8 && warningStrings[8].isNotEmpty()) {
                messageData.value = warningStrings[8]
            }
        }
    }
}
