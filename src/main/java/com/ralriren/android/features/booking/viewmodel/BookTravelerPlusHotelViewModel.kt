/*
 * Keeps a list of hotel rooms, each holding counts of adults, children and infants. It turns that
 * list into a flat list of form rows for the screen, published through travelerForm. It also
 * publishes typefaces that turn bold when a limit is reached, and clickable texts that emit
 * navigation events. initialize must run first: it sets the room data and the BookSearchViewModel
 * that later receives the saved totals. addRoom, removeLastRoom and changeTravelerCount change the
 * shared roomListData in place and then call refreshTravelerForm, which rebuilds every row from
 * the current state.
 */
package com.ralriren.android.features.booking.viewmodel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import rooms.RoomListData
import rooms.RoomListData.RoomData
import resources.StringResources
import kotlinx.coroutines.launch
import lookup.StringLookup
import livedata.SingleLiveEvent
import traveler.TravelerType
import travelerform.TravelerFormViewType

class BookTravelerPlusHotelViewModel(val stringLookup: StringLookup) : ViewModel() {

    /**
     * Set by initialize; until then saveTravelerCounts sends nothing because of the safe call.
     */
    private var bookSearchViewModel: BookSearchViewModel? = null

    var showAlert = false
    var showSecondaryAlert = false
    /**
     * The typeface checks use these limits with ==, so a label turns bold only at exactly the
     * limit; the canAdd checks use < to stop growth there.
     */
    private val MAX_TRAVELERS = 7
    private val MAX_ROOMS = 7
    private val MAX_CHILDREN = 6
    private val MAX_INFANTS = 3

    /**
     * Also used as the id of the newest room: addRoom increments it before building RoomData, and
     * removeLastRoom decrements it after dropping the last room.
     */
    var roomCount: Int = 1
        private set
    /**
     * initialize replaces this object; after that, each room in it is changed in place by
     * changeTravelerCount and setChildAge.
     */
    private var roomListData: RoomListData = RoomListData()

    private val travelerFormSource = MutableLiveData<List<TravelerFormViewType>>(mutableListOf())

    /**
     * The click handlers read navigationEventsSource only when clicked, after construction has
     * finished, so it is already set even though it is declared below.
     */
    val specialAssistanceText: SpannableString = buildSpecialAssistanceText()

    val faqText: SpannableString = buildFaqText()

    private val navigationEventsSource =
        SingleLiveEvent<SelectTravelersFragmentViewModel.ViewEvent>()

    /**
     * Each typeface turns bold to show that its limit or condition has been hit;
     * singleAdultTypeface starts bold.
     */
    val roomsOverFourTypeface = MutableLiveData(Typeface.DEFAULT)
    val roomsTypeface = MutableLiveData(Typeface.DEFAULT)
    val adultsTypeface = MutableLiveData(Typeface.DEFAULT)
    val childrenTypeface = MutableLiveData(Typeface.DEFAULT)
    val singleAdultTypeface = MutableLiveData(Typeface.DEFAULT_BOLD)
    val infantsTypeface = MutableLiveData(Typeface.DEFAULT)
    val canAddRoom = MutableLiveData(true)

    val travelerForm: LiveData<List<TravelerFormViewType>>
        get() = travelerFormSource

    val navigationEvents: LiveData<SelectTravelersFragmentViewModel.ViewEvent>
        get() = navigationEventsSource

    private fun updateChildrenTypeface() {
        if (totalChildren() == MAX_CHILDREN)
            childrenTypeface.postValue(Typeface.DEFAULT_BOLD)
        else
            childrenTypeface.postValue(Typeface.DEFAULT)
    }

    /**
     * A room with 2 adults, 2 children and 1 infant (5) makes this bold; a room with exactly 4
     * travelers leaves it at the default.
     */
    private fun updateRoomsOverFourTypeface() {
        for (room in roomListData.rooms) {
            if ((room.adults + room.children + room.infants) > 4) {
                roomsOverFourTypeface.postValue(Typeface.DEFAULT_BOLD)
                return
            }
        }
        roomsOverFourTypeface.postValue(Typeface.DEFAULT)
    }

    private fun updateInfantsTypeface() {
        if (totalInfants() == MAX_INFANTS)
            infantsTypeface.postValue(Typeface.DEFAULT_BOLD)
        else
            infantsTypeface.postValue(Typeface.DEFAULT)
    }

    private fun updateRoomsTypeface() {
        if (roomCount == MAX_ROOMS)
            roomsTypeface.postValue(Typeface.DEFAULT_BOLD)
        else
            roomsTypeface.postValue(Typeface.DEFAULT)
    }

    /**
     * refreshCounts returns the total of adults, children and infants in all rooms, not adults
     * alone, and it resets the other typefaces as a side effect.
     */
    private fun updateAdultsTypeface() {
        if (refreshCounts() == MAX_TRAVELERS)
            adultsTypeface.postValue(Typeface.DEFAULT_BOLD)
        else
            adultsTypeface.postValue(Typeface.DEFAULT)
    }

    private fun totalAdults(): Int {
        var total = 0
        for (room in roomListData.rooms) {
            total += room.adults
        }

        return total
    }

    private fun totalChildren(): Int {
        var total = 0
        for (room in roomListData.rooms) {
            total += room.children
        }

        return total
    }

    private fun totalInfants(): Int {
        var total = 0
        for (room in roomListData.rooms) {
            total += room.infants
        }

        return total
    }

    /**
     * Computes all totals and flags in one pass over the rooms. Example: rooms (2 adults, 1 child)
     * and (1 adult, 1 infant) give a total of 5 and set singleAdultTypeface bold because of the
     * second room. It assigns value directly, so LiveData requires it to run on the main thread.
     */
    private fun refreshCounts(): Int {
        var totalTravelers = 0
        var adultCount = 0
        var childCount = 0
        var infantCount = 0
        var atLeastOneRoomWithSingleAdult = false
        var atLeastOneRoomWithMoreThanFourTravelers = false

        // go through each room and count totals
        for (room in roomListData.rooms) {
            totalTravelers += room.adults + room.children + room.infants
            adultCount += room.adults
            childCount += room.children
            infantCount += room.infants

            if (room.adults == 1)
                atLeastOneRoomWithSingleAdult = true

            // Counts every traveler in the room, as updateRoomsOverFourTypeface also does.
            if ((room.adults + room.children + room.infants) > 4)
                atLeastOneRoomWithMoreThanFourTravelers = true
        }

        adultsTypeface.value =
            if (adultCount == MAX_TRAVELERS) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        childrenTypeface.value =
            if (childCount == MAX_CHILDREN) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        infantsTypeface.value =
            if (infantCount == MAX_INFANTS) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        singleAdultTypeface.value =
            if (atLeastOneRoomWithSingleAdult) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        roomsOverFourTypeface.value =
            if (atLeastOneRoomWithMoreThanFourTravelers) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        return totalTravelers
    }

    /**
     * The link runs from where linkText first appears up to one character before the end of the
     * full text, so the final character stays outside the span.
     */
    private fun buildSpecialAssistanceText(): SpannableString {

            val text = stringLookup.getString(StringResources.select_need_special_assistance)
            val linkText = stringLookup.getString(StringResources.select_special_assistance_link_text)

            val spannableString = SpannableString(text)
            
            val clickablePart = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigationEventsSource.value = SelectTravelersFragmentViewModel.ViewEvent.LinkEvent.SpecialAssistanceClick
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }

            // If linkText is missing, indexOf returns -1, and setSpan rejects the negative start
            // with an IndexOutOfBoundsException.
            spannableString.setSpan(clickablePart, text.indexOf(linkText), text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
    }

    /**
     * Makes three separate phrases inside one FAQ sentence clickable, each sending its own
     * LinkEvent.
     */
    private fun buildFaqText(): SpannableString {
        val text = stringLookup.getString(StringResources.select_traveler_faq)
        val eightPlusText = stringLookup.getString(StringResources.eight_plus_travelers)
        val petsLinkText = stringLookup.getString(StringResources.select_pets_link_text)
        val kidsOrLapInfantsLinkText = stringLookup.getString(StringResources.select_kids_or_lap_infants_link_text)

        val spannableString = SpannableString(text)

        val eightPlus = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigationEventsSource.value = SelectTravelersFragmentViewModel.ViewEvent.LinkEvent.EightPlusTravelersClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        val petsLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigationEventsSource.value = SelectTravelersFragmentViewModel.ViewEvent.LinkEvent.PetsClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        val kidsOrLapInfants = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigationEventsSource.value = SelectTravelersFragmentViewModel.ViewEvent.LinkEvent.KidsOrLapInfantsClick
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        // Each span covers only the first occurrence of its phrase.
        spannableString.setSpan(eightPlus, text.indexOf(eightPlusText), text.indexOf(eightPlusText) + eightPlusText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(petsLink, text.indexOf(petsLinkText), text.indexOf(petsLinkText) + petsLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Unlike the two spans above, this one ends one character before the end of the text
        // instead of at the end of its phrase.
        spannableString.setSpan(kidsOrLapInfants, text.indexOf(kidsOrLapInfantsLinkText), text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * first throws NoSuchElementException when no room has this id.
     */
    private fun findRoom(roomId: Int): RoomData = roomListData.rooms.first { it.roomId == roomId }

    private fun roomTitle(roomId: Int): String {
        return stringLookup.getString(
            StringResources.traveler_room_plus_hotel_title,
            roomId
        )
    }

    /**
     * Example: with 2 adults and 2 infants, adults cannot drop, because 2 > 2 fails; this keeps at
     * least as many adults as infants. A lone adult can never be removed.
     */
    private fun canRemove(travelerType: TravelerType, travelerCount: Int, room: RoomData): Boolean {
        return when (travelerType) {
            TravelerType.ADULT -> room.adults > 1 && room.adults > room.infants
            TravelerType.CHILD -> room.children > 0
            TravelerType.INFANT -> room.infants > 0
        }
    }

    /**
     * With 2 adults and 1 infant, an infant can be added while the total is under 7. With 2 adults
     * and 2 infants it cannot.
     */
    private fun canAdd(travelerType: TravelerType, travelerCount: Int, room: RoomData): Boolean {
        return when (travelerType) {
            TravelerType.ADULT -> travelerCount < MAX_TRAVELERS
            TravelerType.CHILD -> travelerCount < MAX_TRAVELERS && totalChildren() <= MAX_CHILDREN
            TravelerType.INFANT -> travelerCount < MAX_TRAVELERS && room.infants < room.adults
        }
    }

    /**
     * Rows come in a fixed order: one header, then for each room its name, the adult counter, the
     * child counter, one age picker per child, and the infant counter.
     */
    private fun buildTravelerForm(roomList: RoomListData): List<TravelerFormViewType> {
        val travelerForm = mutableListOf<TravelerFormViewType>()

        // Computed once and passed to every canAdd check. With 6 travelers, the header and the
        // counters allow adding; at 7 they do not.
        val totalTravelers = refreshCounts()
        val totalRooms = roomList.rooms.size

        val hasMultipleRooms = roomList.rooms.size > 1

        travelerForm.add(
            TravelerFormViewType.HeaderViewType(
                totalRooms,
                hasMultipleRooms,
                totalTravelers < MAX_TRAVELERS,
                this))

        for (room: RoomData in roomList.rooms) {

            val roomTitle = roomTitle(room.roomId)
            travelerForm.add(TravelerFormViewType.NameViewType(roomTitle))

            travelerForm.add(
                TravelerFormViewType.CountViewType(
                    room.roomId,
                    room.adults,
                    TravelerType.ADULT,
                    canRemove(TravelerType.ADULT,totalTravelers,room),
                    canAdd(TravelerType.ADULT,totalTravelers,room),
                    this
                )
            )
            travelerForm.add(
                TravelerFormViewType.CountViewType(
                    room.roomId,
                    room.children,
                    TravelerType.CHILD,
                    canRemove(TravelerType.CHILD,totalTravelers,room),
                    canAdd(TravelerType.CHILD,totalTravelers,room),
                    this
                )
            )

            // Pickers are labelled from 1, and a null stored age is shown as 2.
            for (i in 0 until room.children) {
                travelerForm.add(
                    TravelerFormViewType.ChildAgeViewType(
                        room.roomId,
                        stringLookup.getString(
                            StringResources.traveler_room_plus_hotel_children_age_option,
                                i + 1
                        ),
                        i,
                        room.childAges[i] ?: 2,
                        this
                    )
                )
            }

            travelerForm.add(
                TravelerFormViewType.CountViewType(
                    room.roomId,
                    room.infants,
                    TravelerType.INFANT,
                    canRemove(TravelerType.INFANT,totalTravelers,room),
                    canAdd(TravelerType.INFANT,totalTravelers,room),
                    this
                )
            )
        }

        return travelerForm.toList()
    }

    /**
     * The update helpers post their typefaces, and those posts arrive after the values that
     * refreshCounts sets directly, so the posted values are the last ones observers receive.
     */
    private fun refreshTravelerForm() {
        viewModelScope.launch {
            updateAdultsTypeface()
            updateChildrenTypeface()
            updateInfantsTypeface()
            updateRoomsOverFourTypeface()
            travelerFormSource.postValue(buildTravelerForm(roomListData))
        }
    }

    /**
     * Runs in viewModelScope on the main dispatcher. The room data is stored before the refresh,
     * and the alert flags are set after refreshTravelerForm starts its own coroutine.
     */
    fun initialize(bookSearchViewModel: BookSearchViewModel, showAlert: Boolean, showSecondaryAlert: Boolean, roomListData: RoomListData) {
        this.bookSearchViewModel = bookSearchViewModel

        viewModelScope.launch {
            this@BookTravelerPlusHotelViewModel.roomListData = roomListData
            refreshTravelerForm()

            this@BookTravelerPlusHotelViewModel.showAlert = showAlert
            this@BookTravelerPlusHotelViewModel.showSecondaryAlert = showSecondaryAlert
        }
    }

    /**
     * Removes a room only while more than one exists, so at least one room always remains.
     */
    fun removeLastRoom() {
        if (roomListData.rooms.size > 1) {
            roomListData.rooms = roomListData.rooms.dropLast(1)
            roomCount--

            updateRoomsTypeface()
            refreshTravelerForm()
        }
    }

    /**
     * Writes the summed totals into the same roomListData object before handing it over.
     */
    fun saveTravelerCounts() {
        roomListData.adults = totalAdults()
        roomListData.children = totalChildren()
        roomListData.infants = totalInfants()
        bookSearchViewModel?.onTravelerFormSaved(roomListData)
    }

    fun addRoom() {
        // A room is added only below the room limit and while travelers are below the cap.
        // refreshCounts also re-applies typefaces here.
        if (roomCount < MAX_ROOMS && refreshCounts() < MAX_TRAVELERS) {
            // With 3 rooms, the new room is RoomData(4), so ids follow roomCount.
            roomCount += 1
            roomListData.rooms = roomListData.rooms.plus(RoomData(roomCount))

            updateRoomsTypeface()
            refreshTravelerForm()
        }
    }

    /**
     * offset is added with no bounds check here; the canRemove and canAdd flags on each counter
     * row control whether the view offers the change.
     */
    fun changeTravelerCount(formViewType: TravelerFormViewType.CountViewType, offset: Int) {
        val room = findRoom(formViewType.roomId)
        when (formViewType.travelerType) {
            TravelerType.ADULT -> room.adults = room.adults + offset
            TravelerType.CHILD -> room.children = room.children + offset
            TravelerType.INFANT -> room.infants = room.infants + offset
        }

        refreshTravelerForm()
    }
    /**
     * Changes the stored age only and does not rebuild the form; the new age shows the next time
     * the rows are built.
     */
    fun setChildAge(childAgePicker: TravelerFormViewType.ChildAgeViewType, newAge: Int) {
        val room = findRoom(childAgePicker.roomId)
        room.childAges[childAgePicker.index] = newAge
    }
}
