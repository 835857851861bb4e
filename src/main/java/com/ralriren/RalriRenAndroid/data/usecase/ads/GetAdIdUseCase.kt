/*
 * Reads the device advertising ID through Play services on the IO dispatcher, returning null when
 * the lookup fails or ad tracking is limited; invoke calls the private lookup, then applies the
 * tracking check.
 */
package com.ralriren.RalriRenAndroid.data.usecase.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Use Case for getting the advertising ID, or null when ad tracking is limited
 */
class GetAdIdUseCase(
    private val context: Context
) {

    private fun getAdvertisingIdClientInfo(): AdvertisingIdClient.Info? {

        // Stays null if any of the three caught exceptions occurs, so a failed lookup reaches the
        // caller as null instead of an exception.
        var adInfo: AdvertisingIdClient.Info? = null


        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return adInfo
    }

    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val adInfo = getAdvertisingIdClientInfo()
        // A missing info object and a limited-tracking flag both yield null.
        return@withContext if (adInfo != null && !adInfo.isLimitAdTrackingEnabled) {
            adInfo.id
        } else
            null
    }
}
