package com.ralriren.databinding.features.home.hero

/** The title row above the heroes in the home list (written from its callers). */
data class HeroSectionHeader(val title: String)
