/*
 * Reads the device advertising ID off the main thread and returns it only when the user has not
 * limited ad tracking. A missing or repairable Play services setup, or an I/O failure, is printed
 * and turned into null as well.
 */
package com.ralriren.android.data.usecase.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAdIdUseCase(private val context: Context) {

    private fun getAdvertisingIdClientInfo(): AdvertisingIdClient.Info?  {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
        catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            null
        }
        catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            null
        }
        catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    suspend operator fun invoke(): String? {
        // The Play services lookup blocks, so it runs on the IO dispatcher while the caller just
        // suspends.
        return withContext(Dispatchers.IO) {
            getAdvertisingIdClientInfo()?.let {
                if (!it.isLimitAdTrackingEnabled) {
                    it.id
                } else {
                    null
                }
            }
        }
    }
}
