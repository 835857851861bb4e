/*
 * These classes nest into the single boot object handed to the widget. kotlinx.serialization names
 * each JSON key after its property, so renaming a property changes what the widget reads.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

/**
 * What the widget reads through the bridge's getConfiguration when it boots.
 */
@Serializable
data class BootOptions(
    val environment: String,
    val appConfiguration: AppConfiguration,
    val platformConfiguration: PlatformConfiguration,
    val customFonts: List<CustomFont>
)

@Serializable
data class AppConfiguration(val providerIdentity: String)

/**
 * None of these fields has a default, so decoding fails if any one of them is missing.
 */
@Serializable
data class PlatformConfiguration(
    val platform: String,
    val deviceId: String,
    val configurationOverride: ConfigurationOverride,
    val storedState: StoredState,
    val manufacturer: String,
    val model: String,
    val sdkVersion: String,
    val osVersion: String,
    val apiLevel: String
)

@Serializable
data class ConfigurationOverride(val theme: ThemeConfiguration)

@Serializable
data class CustomFont(
    val name: String,
    val sourceUrl: String,
    val sourceUrlInAssetsFolder: String
)
