package com.dradalin.chatsdk.lib.dagger

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPUser
import com.dradalin.chatsdk.repository.session.ASAPPSession
import com.dradalin.chatsdk.repository.session.SessionManager
import com.dradalin.chatsdk.requestmanager.ConfigManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** What the SDK's graph is built from: the ASAPP instance, the schedulers, JSON and the HTTP client. */
class SDKModule(private val asapp: ASAPP) {
    fun providesASAPP(): ASAPP = asapp

    fun providesGsonV2(): Gson = GsonBuilder().create()

    fun providesIOScheduler(): Scheduler = Schedulers.io()

    fun providesComputationScheduler(): Scheduler = Schedulers.computation()

    fun providesMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /** The customer's user as it changes. */
    fun providesUserStateFlow(): StateFlow<ASAPPUser> = asapp.userManager.userStateFlow

    /**
     * The HTTP client: each answer that carries a session ([SESSION_HEADER], the session as JSON)
     * stores and publishes it.
     */
    internal fun providesHttpClient(sessionManager: SessionManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request()).also { response ->
                response.header(SESSION_HEADER)?.let {
                    sessionManager.saveAndPublishNewSession(providesGsonV2().fromJson(it, ASAPPSession::class.java))
                }
            }
        }
        .build()

    /** The API's client, at the configured host (read once, when the graph first needs it). */
    fun providesRetrofit(httpClient: OkHttpClient, configManager: ConfigManager): Retrofit = Retrofit.Builder()
        .baseUrl(configManager.config.baseUrl)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(providesGsonV2()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    companion object {
        const val SESSION_HEADER = "ASAPP-Session"
    }
}
