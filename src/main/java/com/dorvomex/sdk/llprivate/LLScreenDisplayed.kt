/*
 * Lists the screens that can be displayed as a sealed set of singleton objects, so a when over
 * LLScreenDisplayed can be exhaustive without an else branch.
 */
package com.dorvomex.sdk.llprivate

sealed class LLScreenDisplayed {
    object MainScreen : LLScreenDisplayed()
    object MaximizedSearchScreen : LLScreenDisplayed()
    object NavigationInput : LLScreenDisplayed()
    object SecurityLaneSelection : LLScreenDisplayed()
    object DirectionsSummary : LLScreenDisplayed()
    object RouteGuidance : LLScreenDisplayed()
    object LevelsSelector : LLScreenDisplayed()
    object POIView : LLScreenDisplayed()
}
