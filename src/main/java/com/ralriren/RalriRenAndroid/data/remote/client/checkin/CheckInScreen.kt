package com.ralriren.RalriRenAndroid.data.remote.client.checkin

/**
 * Entries are grouped by flow stage, so reordering changes their ordinal values.
 */
enum class CheckInScreen {
    //Beginning of flow screens
    PTP_WARNING,
    SELECT_TRAVELERS,
    CANCELLATION_PROMPT,
    CANCELLATION_CONFIRMATION,
    HAZ_MAT,
    HEALTH_DECLARATION,
    CONTACT_TRACING,
    FAST_PATH,
    ADDITIONAL_INFORMATION,
    REVIEW_ITINERARY,

    // Custom Flow Screens
    SEATS,
    EXTRAS,
    BAGS,
    CONFIRM_BAGS,
    PAYMENT,

    // Closing Screens
    PRE_CONFIRMATION,
    CONFIRMATION,
    BOARDING_PASS,

    // Other Screens
    REFINE_PNR,
    ADDITIONAL_INFORMATION_VISA
}
