package com.ralriren.RalriRenAndroid.utilities

import com.ralriren.RalriRenAndroid.data.remote.model.WeatherCodeResponse
import java.util.Locale
import kotlin.math.roundToInt

/** The newer destination guide's weather helpers: temperatures as shown, and sky texts to icons. */
object WeatherUtils {

    /**
     * A temperature given in Fahrenheit, in Celsius when [celsius] is set; with [withUnit] it ends in
     * the degree sign and the unit ("28°F"), else with [withDegree] in the degree sign alone. A text
     * that is no number is returned as given.
     */
    @JvmStatic
    fun formatTemperature(fahrenheit: String, celsius: Boolean, withDegree: Boolean, withUnit: Boolean): String {
        val value = fahrenheit.trim().toDoubleOrNull() ?: return fahrenheit
        val shown = if (celsius) ((value - 32) * 5 / 9).roundToInt() else value.roundToInt()
        return when {
            withUnit -> "$shown\u00b0" + if (celsius) "C" else "F"
            withDegree -> "$shown\u00b0"
            else -> shown.toString()
        }
    }

    /**
     * The icon name of the weather code that lists [sky] among its items, or whose code the sky text
     * contains; null when none matches.
     */
    @JvmStatic
    fun findWeatherCode(sky: String?, codes: List<WeatherCodeResponse>?): String? {
        if (sky.isNullOrBlank() || codes == null) return null
        val text = sky.trim().lowercase(Locale.US)
        return (codes.firstOrNull { code -> code.items.any { it.lowercase(Locale.US) == text } }
            ?: codes.firstOrNull { code -> code.containsCodes.any { text.contains(it.lowercase(Locale.US)) } })?.iconName
    }

    /** The drawable of an icon name ("SNOW", "SUNNY", ...); the "no data" icon for none. */
    @JvmStatic
    fun getIconResource(icon: String?): Int = WeatherIconUtil.getWeatherIconBlue(icon?.uppercase(Locale.US))
}
