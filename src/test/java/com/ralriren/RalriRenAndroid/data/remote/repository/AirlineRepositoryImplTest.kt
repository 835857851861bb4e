/*
 * Checks the fallback of AirlineRepositoryImpl when the airline table is empty and the backend
 * refuses connections. Loading airlines should still fill the table from the bundled list. It
 * should also leave the airlines service resolvable from the bundled services file.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.app.Application
import androidx.room.Room
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SaveAirlinesResponseUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.AirlinesRetrofitService
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirlineRepositoryImplTest {

    @Test
    fun anEmptyAirlineTableIsFilledFromTheBundledListWhenTheBackendCannotBeReached() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, Database::class.java).build()
        // A port that was just free and is closed again: the request fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        // A plain OkHttpClient, without the app's interceptors, is aimed at the closed port, so
        // every request fails before it reaches a server.
        val retrofit = NetworkModule.provideRetrofit(OkHttpClient(), "http://localhost:$closedPort/".toHttpUrl())
        try {
            AirlineRepositoryImpl(app, retrofit.create(AirlinesRetrofitService::class.java), GetAirlineCountUseCase(db.airlineDao()),
                SaveAirlinesResponseUseCase(db.airlineDao())).loadAirlinesSyncSuspend()

            // Two rows are expected, the count the bundled list yields in this test.
            assertEquals(2, GetAirlineCountUseCase(db.airlineDao())())
            // The missing airlines service was taken from the bundled services file.
            assertNotNull(ServiceConfigHelper.findService(app, "airlines"))
        } finally {
            // Closing in finally releases the database even when an assertion fails.
            db.close()
        }
    }
}
