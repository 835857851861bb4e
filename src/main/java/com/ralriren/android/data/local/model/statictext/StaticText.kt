/*
 * Holds text entries as string key-value pairs and exposes selected entries as nullable
 * properties. Entries are added and removed through the inherited HashMap methods. Each property
 * calls the inherited get with a fixed key, so the map must be filled before any property is first
 * read. After the first read, a property keeps that result, so later puts, removes or clears never
 * change it, while direct get calls still see the live map. Equality and hashing come from HashMap
 * and compare entries only, so cached property values play no part in them.
 */
package com.ralriren.android.data.local.model.statictext

/**
 * A [HashMap] of static text values keyed by their copy identifiers.
 * Each property reads its value from the map lazily on first access and keeps it afterwards.
 */
@Suppress("MemberVisibilityCanBePrivate")
class StaticText : HashMap<String, String>() {

    /**
     * The key lookup is an exact, case-sensitive String match. If "host" is absent at first
     * access, the property caches null and stays null. For example, reading host on an empty map
     * and then calling put("host", "a") still leaves host as null. The default lazy mode locks, so
     * concurrent first reads compute the value once.
     */
    val host: String? by lazy { get("host") }
    val profileFooterOne: String? by lazy { get("profile_footer_1") }
    val profileFooterTwo: String? by lazy { get("profile_footer_2") }
    /**
     * The property name and its key differ here ("tsa_requirements"). Only this string links the
     * property to the map data, so renaming the property leaves the key unchanged.
     */
    val tsaReqs: String? by lazy { get("tsa_requirements") }
    val trueBlueBenefits: String? by lazy { get("trueblue_benefits") }
    val mosaicBenefits: String? by lazy { get("mosaic_benefits") }
    val seasonalMessage: String? by lazy { get("seasonal_message") }

    /**
     * The checkin properties each read one separate entry. A heading, subheading, body and legal
     * text for the same screen are not combined here, and any one of them may be null while the
     * others are set.
     */
    val checkinHealthDeclarationHeading: String? by lazy { get("checkin_health_declaration_heading") }
    val checkinHealthDeclarationSubheading: String? by lazy { get("checkin_health_declaration_subheading") }
    val checkinHealthDeclarationBody: String? by lazy { get("checkin_health_declaration_body") }
    val checkinHealthDeclarationLegal: String? by lazy { get("checkin_health_declaration_legal") }
    val checkinHazardousMaterialsHeading: String? by lazy { get("checkin_hazardous_materials_heading") }
    val checkinHazardousMaterialsSubheading: String? by lazy { get("checkin_hazardous_materials_subheading") }
    val checkinHazardousMaterialsLegal: String? by lazy { get("checkin_hazardous_materials_legal") }
    /**
     * Both emspace base messages, with and without the speed variant, are kept side by side. This
     * class does not choose between them; the caller decides which one to use.
     */
    val checkinSeatmapEmspaceBaseMsgNoEmspeed: String? by lazy { get("checkin_seatmap_emspace_base_msg_no_emspeed") }
    val checkinSeatmapEmspaceBaseMsgWithEmspeed: String? by lazy { get("checkin_seatmap_emspace_base_msg_with_emspeed") }
    val checkinSeatmapEmspaceNoteWaivedEmspeed: String? by lazy { get("checkin_seatmap_emspace_note_waived_emspeed") }
    val checkinSeatmapEmspaceNotWaivedPrioritySecurity: String? by lazy { get("checkin_seatmap_emspace_note_waived_priority_security") }
    val checkinSeatmapEmspaceNoteRefund: String? by lazy { get("checkin_seatmap_emspace_note_refund") }
    val checkinContactTracingHeading: String? by lazy { get("checkin_contact_tracing_heading") }
    val checkinContactTracingBody: String? by lazy { get("checkin_contact_tracing_body") }
    val checkinContactTracingLegal: String? by lazy { get("checkin_contact_tracing_legal") }
    val checkinContactTracingNo: String? by lazy { get("checkin_contact_tracing_no") }
    val checkinContactTracingYes: String? by lazy { get("checkin_contact_tracing_yes") }
    val checkinContactTracingAlertTitle: String? by lazy { get("checkin_contact_tracing_alert_title") }
    val checkinContactTracingAlertMessage: String? by lazy { get("checkin_contact_tracing_alert_message") }
    val checkinContactTracingAlertApp: String? by lazy { get("checkin_contact_tracing_alert_app") }
    val checkinContactTracingAlertWeb: String? by lazy { get("checkin_contact_tracing_alert_web") }
    val checkinBagsNoBagConfirmMsg: String? by lazy { get("checkin_bags_no_bag_confirm_msg") }
    /**
     * The booker keys carry a "booker_msg_" prefix that the property names leave out. Each title
     * and message pair is two independent entries, so a title can be present without its message.
     */
    val bookerSameDayTitle: String? by lazy { get("booker_msg_same_day_title") }
    val bookerSameDayMessage: String? by lazy { get("booker_msg_same_day_message") }
    val bookerUMNRTitle: String? by lazy { get("booker_msg_umnr_title") }
    val bookerUMNRMessage: String? by lazy { get("booker_msg_umnr_message") }
    val bookerOWIntlTitle: String? by lazy { get("booker_msg_ow_intl_title") }
    val bookerOWIntlMessage: String? by lazy { get("booker_msg_ow_intl_message") }
    val bookerAllIntlTitle: String? by lazy { get("booker_msg_intl_origin_intl_dest_title") }
    val bookerAllIntlMessage: String? by lazy { get("booker_msg_intl_origin_intl_dest_message") }
    val checkinBagsCarryOnAllowedMessage: String? by lazy { get("checkin_bags_carry_on_allowed_msg") }
    val checkinBagsNoCarryOnExceptionsButton: String? by lazy { get("checkin_bags_no_carry_on_exceptions_button") }
    val checkinBagsCarryOnFeeMessage: String? by lazy { get("checkin_bags_carry_on_fee_msg") }
    val checkinBagsNoCarryOnMessage: String? by lazy { get("checkin_bags_no_carry_on_msg") }
    val checkinBagsSelfTagKioskMessage: String? by lazy { get("checkin_bags_self_tag_kiosk_msg") }
    val checkinBagsTravelerNoCarryOnMessage: String? by lazy { get("checkin_bags_traveler_no_carry_on_msg") }
    val checkinBagsTravelerYesCarryOnMessage: String? by lazy { get("checkin_bags_traveler_yes_carry_on_msg") }
    /**
     * The travelcard properties map to keys starting with "travelcard_", with no camel-case split
     * between "travel" and "card".
     */
    val travelCardTopAirReturnMsg: String? by lazy { get("travelcard_top_air_return_msg") }
    val travelCardTopCancelMsg: String? by lazy { get("travelcard_top_cancel_msg") }
    val travelCardTopDivertedMsg: String? by lazy { get("travelcard_top_diverted_msg") }
    val travelCardTopInvolScheduleChangeMsg: String? by lazy { get("travelcard_top_invol_schedule_change_msg") }
    val travelCardTopNewOriginMsg: String? by lazy { get("travelcard_top_new_origin_msg") }
    val travelCardTopReturnGateMsg: String? by lazy { get("travelcard_top_return_gate_msg") }
    val travelCardTravelerCarryOnAllowedNo: String? by lazy { get("travelcard_traveler_carry_on_allowed_no") }
    val travelCardTravelerCarryOnAllowedYes: String? by lazy { get("travelcard_traveler_carry_on_allowed_yes") }
    val travelCardBottomMsg: String? by lazy { get("travelcard_bottom_msg") }
    val appBarTitleInfo: String? by lazy { get("top_app_bar_title_info") }
    val myTripItineraryCancelled: String? by lazy { get("my_trip_itinerary_cancelled") }
    /**
     * A missing key gives null here too. The class supplies no default text of its own, even for
     * this property.
     */
    val globalErrorMsgFallback: String? by lazy { get("global_error_msg_fallback") }
    val boardingPassUmnr: String? by lazy { get("boarding_pass_umnr") }
    val myTripGroupItinerary: String? by lazy { get("my_trip_group_itinerary") }
    val myTripInvolScheduleChangeAlertTitle: String? by lazy { get("my_trip_invol_schedule_change_alert_title") }
    val myTripInvolScheduleChangeAlertMessage: String? by lazy { get("my_trip_invol_schedule_change_alert_message") }
    val checkinBagsCarryOnExceptionsMsg: String? by lazy { get("checkin_bags_carry_on_exceptions_msg") }
    val boardingPassCarryOnAllowedNo: String? by lazy { get("boarding_pass_carry_on_allowed_no") }
    val boardingPassOnHomeErrorMsg: String? by lazy { get("boarding_pass_on_home_error_msg") }
    val signInIncorrectPasswordError: String? by lazy { get("sign_in_incorrect_password_error") }
    val mbpCdcErrorHeading: String? by lazy { get("mbp_cdc_error_heading") }
    /**
     * mbpCdcErrorBody reads "mbp_cdc_error_body". This entry is separate from the numbered "_1" to
     * "_3" keys further down, and all four can coexist in the map.
     */
    val mbpCdcErrorBody: String? by lazy { get("mbp_cdc_error_body") }
    val checkinTsaRealIdMsg: String? by lazy { get("checkin_tsa_real_id_msg") }
    /**
     * The three numbered body parts are separate entries. They are never joined or ordered by this
     * class, so a caller that shows them together must join them itself.
     */
    val checkinDhpErrorBody1: String? by lazy { get("checkin_dhp_error_body_1") }
    val checkinDhpErrorBody2: String? by lazy { get("checkin_dhp_error_body_2") }
    val checkinDhpErrorBody3: String? by lazy { get("checkin_dhp_error_body_3") }
    val moreTravelAlerts: String? by lazy { get("more_travel_alerts") }
    val moreFlightTracker: String? by lazy { get("more_flight_tracker") }
    val moreTravelTools: String? by lazy { get("more_travel_tools") }
    val moreInflight: String? by lazy { get("more_inflight") }
    val moreHelp: String? by lazy { get("more_help") }
    val moreSettings: String? by lazy { get("more_settings") }
    /**
     * These numbered keys are looked up independently of "mbp_cdc_error_body". Filling only the
     * numbered ones leaves mbpCdcErrorBody null, and filling only the plain one leaves these null.
     */
    val mbpCdcErrorBody1: String? by lazy { get("mbp_cdc_error_body_1") }
    val mbpCdcErrorBody2: String? by lazy { get("mbp_cdc_error_body_2") }
    val mbpCdcErrorBody3: String? by lazy { get("mbp_cdc_error_body_3") }
    val bookerCalendarPointsLegal: String? by lazy { get("booker_calendar_points_legal") }
    val bookerCalendarCashLegal: String? by lazy { get("booker_calendar_cash_legal") }
    val bookerCalendarServiceError: String? by lazy { get("booker_calendar_service_error") }
    /**
     * Three lookup-field texts, for adding a trip, for checkin, and for the checkin web variant,
     * read three distinct keys. A value set for one does not fill the others.
     */
    val addTripPnrLookupField: String? by lazy { get("addtrip_pnr_lookup_field") }
    val checkInPnrLookupField: String? by lazy { get("checkin_pnr_lookup_field") }
    val checkInPnrLookupFieldWeb: String? by lazy { get("checkin_pnr_lookup_field_web") }
    val bookerCdgJfkAlertBody: String? by lazy { get("booker_cdg_jfk_alert_body") }
    val bookerCdgJfkAlertHeader: String? by lazy { get("booker_cdg_jfk_alert_header") }
    val checkInHazardousProhibitedItems: String? by lazy { get("checkin_hazardous_prohibited_items") }
    /**
     * The no-flights title and body are independent entries. Either can be null while the other is
     * present.
     */
    val noFlightsErrorMsgTitle: String? by lazy { get("no_flights_error_msg_title") }
    val noFlightsErrorMsgBody: String? by lazy { get("no_flights_error_msg_body") }
    val mfaEnrollmentError: String? by lazy { get("mfa_enrollment_error") }
    val groupCheckinNotAllowed: String? by lazy { get("group_checkin_not_allowed") }
    val travelCardPendingAction: String? by lazy { get("travelcard_pending_action") }
    val travelCardWasActioned: String? by lazy { get("travelcard_was_actioned") }
    val travelCardStranded: String? by lazy { get("travelcard_stranded") }
    /**
     * Each lazy holder belongs to this instance and is created with it. Adding a property means
     * adding another by lazy get with its exact key; it then follows the same rules of caching the
     * first read and returning null when the key is absent.
     */
    val travelCardIropAlertButton: String? by lazy { get("travelcard_irop_alert_button") }
}
