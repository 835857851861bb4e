/*
 * Fare currency; Converters stores DOLLARS as 0 and POINTS as 1, not by ordinal.
 */
package com.ralriren.android.data.controllers

enum class FareType { DOLLARS, POINTS }
