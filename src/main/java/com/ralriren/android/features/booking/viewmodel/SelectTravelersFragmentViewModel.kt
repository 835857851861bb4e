/*
 * Holds the state for a screen where the user chooses how many adults, children and infants
 * travel, plus the link texts shown on it. initialize must run first: it stores the validator and
 * BookSearchViewModel and seeds three TravelerCountState values, each handed onCountChange as its
 * callback. A count change adjusts one count, then asks the validator for fresh increase/decrease
 * limits for all three types. Mediator LiveData derive bold typefaces and an "any adult or child"
 * flag from those counts. Link taps are posted to navigationEvents, and notifyBookSearch passes
 * the final counts to BookSearchViewModel.
 */
package com.ralriren.android.features.booking.viewmodel

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.SingleLiveEvent
import resources.StringResources
import strings.StringLookup
import travel.TravelerType
import travelers.TravelerCountState
import travelers.TravelerValidator

class SelectTravelersFragmentViewModel(
    private val stringLookup: StringLookup
) : ViewModel() {
    /**
     * Null until initialize runs; while null, every max/min check returns false and every typeface
     * stays Typeface.DEFAULT.
     */
    private var validator: TravelerValidator? = null
    private var bookSearch: BookSearchViewModel? = null
    var isInternational: Boolean = false
        private set
    var isInterline: Boolean = false
        private set

    /**
     * Built during construction, before _navigationEvents further down is initialised; this works
     * because the span handlers only read _navigationEvents when tapped, after construction has
     * finished.
     */
    val specialAssistanceText = buildSpecialAssistanceText()
    val faqText = buildFaqText()
    val maxAdultsInfo = stringLookup.getString(StringResources.select_traveler_max_adults_info)
    val maxAdultsInfoInterline = stringLookup.getString(StringResources.select_traveler_max_adults_info_inter_travel)

    private val _adults: MutableLiveData<TravelerCountState?> = MutableLiveData()
    private val _children: MutableLiveData<TravelerCountState?> = MutableLiveData()
    private val _infants: MutableLiveData<TravelerCountState?> = MutableLiveData()
    val adults: LiveData<TravelerCountState?> get() = _adults
    val children: LiveData<TravelerCountState?> get() = _children
    val infants: LiveData<TravelerCountState?> get() = _infants

    /**
     * Recomputed whenever adults or children emits, reading both counts through the getters below,
     * which give 0 while a state is null. MediatorLiveData only pulls from its sources while it
     * has an active observer.
     */
    val adultsTypeface: LiveData<Typeface> = MediatorLiveData<Typeface>().apply {
        value = Typeface.DEFAULT
        listOf(adults, children).forEach { liveData ->
            addSource(liveData) {
                value = if (validator?.isAdultBold(adultCount, childCount) == true) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
            }
        }
    }
    val childrenTypeface: LiveData<Typeface> = MediatorLiveData<Typeface>().apply {
        value = Typeface.DEFAULT
        listOf(adults, children).forEach { liveData ->
            addSource(liveData) {
                value = if (validator?.isChildBold(adultCount, childCount) == true) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
            }
        }
    }
    /**
     * Unlike the two above, this one listens to adults and infants, since isInfantBold takes the
     * adult and infant counts.
     */
    val infantsTypeface: LiveData<Typeface> = MediatorLiveData<Typeface>().apply {
        value = Typeface.DEFAULT
        listOf(adults, infants).forEach { liveData ->
            addSource(liveData) {
                value = if (validator?.isInfantBold(adultCount, infantCount) == true) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
            }
        }
    }

    /**
     * Stays null until adults or children first emits, so an observer can tell "not initialised"
     * apart from false. For example, 0 adults and 1 child gives true.
     */
    val hasAdultsOrChildren: LiveData<Boolean?> = MediatorLiveData<Boolean?>().apply {
        value = null
        listOf(adults, children).forEach { liveData ->
            addSource(liveData) {
                value = adultCount + childCount > 0
            }
        }
    }

    private val _navigationEvents = SingleLiveEvent<ViewEvent>()
    val navigationEvents: LiveData<ViewEvent> get() = _navigationEvents

    /**
     * Each count falls back to 0 when its state is null, as before initialize.
     */
    val adultCount get(): Int = _adults.value?.count ?: 0
    val childCount get(): Int = _children.value?.count ?: 0
    val infantCount get(): Int = _infants.value?.count ?: 0

    private fun buildSpecialAssistanceText(): SpannableString {
        val string = stringLookup.getString(StringResources.select_need_special_assistance)
        val linkText = stringLookup.getString(StringResources.select_special_assistance_link_text)
        val spannableString = SpannableString(string)
        val specialAssistanceClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                _navigationEvents.value = ViewEvent.LinkEvent.SpecialAssistanceClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        // The link runs to the end of the text, leaving out the last character
        spannableString.setSpan(
            specialAssistanceClickableSpan,
            string.indexOf(linkText),
            string.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun buildFaqText(): SpannableString {
        val faqString = stringLookup.getString(StringResources.select_traveler_faq)
        val eightPlusTravelersText = stringLookup.getString(StringResources.eight_plus_travelers)
        val petsLinkText = stringLookup.getString(StringResources.select_pets_link_text)
        val kidsOrLapInfantsLinkText = stringLookup.getString(StringResources.select_kids_or_lap_infants_link_text)
        val spannableString = SpannableString(faqString)

        // Covers exactly the first occurrence of the eight-plus text; found at 10 with length 9,
        // it spans 10 up to but not including 19.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                _navigationEvents.value = ViewEvent.LinkEvent.EightPlusTravelersClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        },
            faqString.indexOf(eightPlusTravelersText),
            faqString.indexOf(eightPlusTravelersText) + eightPlusTravelersText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Same pattern as the span above, for the first occurrence of the pets link text.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                _navigationEvents.value = ViewEvent.LinkEvent.PetsClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        },
            faqString.indexOf(petsLinkText),
            faqString.indexOf(petsLinkText) + petsLinkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Like the special-assistance link, this span runs from the first occurrence of its text
        // to one before the end of the FAQ string.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    _navigationEvents.value = ViewEvent.LinkEvent.KidsOrLapInfantsClick
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            faqString.indexOf(kidsOrLapInfantsLinkText),
            faqString.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * With no validator, the answer is false, so the increase control is reported as unavailable.
     * Only the adult maximum looks at all three counts; the child and infant maximums see just
     * their own count.
     */
    private fun isWithinMaxLimit(travelerType: TravelerType, adults: Int, children: Int, infants: Int): Boolean {
        return when (travelerType) {
            TravelerType.ADULT -> validator?.isAdultWithinMax(adults, children, infants) ?: false
            TravelerType.CHILD -> validator?.isChildWithinMax(children) ?: false
            TravelerType.INFANT -> validator?.isInfantWithinMax(infants) ?: false
        }
    }

    /**
     * Unlike the maximums, all three minimum checks receive every count, so one type's lower bound
     * can depend on the others.
     */
    private fun isWithinMinLimit(travelerType: TravelerType, adults: Int, children: Int, infants: Int): Boolean {
        return when (travelerType) {
            TravelerType.ADULT -> validator?.isAdultWithinMin(adults, children, infants) ?: false
            TravelerType.CHILD -> validator?.isChildWithinMin(adults, children, infants) ?: false
            TravelerType.INFANT -> validator?.isInfantWithinMin(adults, children, infants) ?: false
        }
    }

    /**
     * Callback given to each TravelerCountState; offset is added to the current count, e.g. +1 or
     * -1. If that state is still null, the safe call skips copy and its arguments, and the value
     * stays null.
     */
    private fun onCountChange(type: TravelerType, offset: Int) {
        when (type) {
            TravelerType.ADULT -> _adults.value = _adults.value?.copy(count = _adults.value!!.count + offset)
            TravelerType.CHILD -> _children.value = _children.value?.copy(count = _children.value!!.count + offset)
            TravelerType.INFANT -> _infants.value = _infants.value?.copy(count = _infants.value!!.count + offset)
        }

        // Limits are rebuilt for all three types, not just the changed one, because the validator
        // checks take the other counts too. They read the counts through the getters, which
        // already include the offset. Each assignment notifies observers separately, so one change
        // can emit up to four times.
        _adults.value = _adults.value?.copy(
            canIncrease = isWithinMaxLimit(TravelerType.ADULT, adultCount, childCount, infantCount),
            canDecrease = isWithinMinLimit(TravelerType.ADULT, adultCount, childCount, infantCount)
        )

        _children.value = _children.value?.copy(
            canIncrease = isWithinMaxLimit(TravelerType.CHILD, adultCount, childCount, infantCount),
            canDecrease = isWithinMinLimit(TravelerType.CHILD, adultCount, childCount, infantCount)
        )

        _infants.value = _infants.value?.copy(
            canIncrease = isWithinMaxLimit(TravelerType.INFANT, adultCount, childCount, infantCount),
            canDecrease = isWithinMinLimit(TravelerType.INFANT, adultCount, childCount, infantCount)
        )
    }

    /**
     * Must be called before any count is shown or changed. The limits here use the parameters
     * directly, because the LiveData values are not set yet when each state is built.
     */
    fun initialize(
        bookSearchViewModel: BookSearchViewModel,
        validator: TravelerValidator,
        initialNumAdults: Int,
        initialNumChildren: Int,
        initialNumInfants: Int,
        isInternational: Boolean,
        isInterline: Boolean
    ) {
        bookSearch = bookSearchViewModel
        this.validator = validator

        _adults.value = TravelerCountState(
            count = initialNumAdults,
            canIncrease = isWithinMaxLimit(TravelerType.ADULT, initialNumAdults, initialNumChildren, initialNumInfants),
            canDecrease = isWithinMinLimit(TravelerType.ADULT, initialNumAdults, initialNumChildren, initialNumInfants),
            type = TravelerType.ADULT,
            travelerCount = ::onCountChange,
            stringLookup = stringLookup
        )

        _children.value = TravelerCountState(
            count = initialNumChildren,
            canIncrease = isWithinMaxLimit(TravelerType.CHILD, initialNumAdults, initialNumChildren, initialNumInfants),
            canDecrease = isWithinMinLimit(TravelerType.CHILD, initialNumAdults, initialNumChildren, initialNumInfants),
            type = TravelerType.CHILD,
            travelerCount = ::onCountChange,
            stringLookup = stringLookup
        )

        _infants.value = TravelerCountState(
            count = initialNumInfants,
            canIncrease = isWithinMaxLimit(TravelerType.INFANT, initialNumAdults, initialNumChildren, initialNumInfants),
            canDecrease = isWithinMinLimit(TravelerType.INFANT, initialNumAdults, initialNumChildren, initialNumInfants),
            type = TravelerType.INFANT,
            travelerCount = ::onCountChange,
            stringLookup = stringLookup
        )

        // These flags are set after the three states, so observers that react to those emissions
        // still see the previous flag values.
        this.isInternational = isInternational
        this.isInterline = isInterline
    }

    /**
     * Does nothing before initialize or after onCleared, because bookSearch is null then.
     */
    fun notifyBookSearch() {
        bookSearch?.saveTravelerCounts(adultCount, childCount, infantCount)
    }

    /**
     * Drops the reference to the other view model so this one no longer holds it once cleared.
     */
    override fun onCleared() {
        super.onCleared()
        bookSearch = null
    }

    /**
     * Kinds of link tap emitted by the clickable spans above; observers of navigationEvents choose
     * a destination by the object's type.
     */
    sealed class ViewEvent {
        sealed class LinkEvent : ViewEvent() {
            object SpecialAssistanceClick : LinkEvent()
            object EightPlusTravelersClick : LinkEvent()
            object KidsOrLapInfantsClick : LinkEvent()
            object PetsClick : LinkEvent()
        }
    }
}
