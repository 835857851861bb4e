/*
 * Copies app configuration into persistent settings from two sources: JSON files bundled in the
 * app assets, read by preload, and remote files, read by loadConfig and loadServices. Each source
 * is parsed into response models. Private save helpers then pass the values to RalriRenConfig,
 * ServiceConfigHelper, ConfigProvider, FeedConfig, MobileWebFeedConfig and AppUpdateChecker.
 * preload stores the services file first, then resets the AppUtils cache for the environment, then
 * reads the main config. The environment and both remote paths are worked out once, when the
 * object is built.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.app.Application
import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.tellelio.detools.config.FeedConfig
import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi
import com.ralriren.RalriRenAndroid.auth.BasicAuthCredentials
import com.ralriren.android.networking.model.config.response.ConfigResponse
import com.ralriren.android.networking.model.config.response.EndpointConfigResponse
import com.ralriren.android.networking.model.config.response.FeedConfigResponse
import com.ralriren.android.networking.model.config.response.GeneralConfigResponse
import com.ralriren.android.networking.model.config.response.MobileWebResponse
import com.ralriren.android.networking.model.config.response.ServiceConfigResponse
import com.ralriren.android.networking.model.config.response.ServiceResponse
import com.ralriren.RalriRenAndroid.utilities.AppUpdateChecker
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.ConfigProvider
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigRepositoryImpl(
    val context: Application,
    private val configService: ConfigApi,
    private val servicesService: ServiceConfigApi
) : CoroutineRepository, ConfigRepository {

    /**
     * Read once from the application context; configPath and servicePath are derived from it here,
     * so an environment change after construction does not reach this instance.
     */
    private val environment: Int = RalriRenConfig.getEnvironment(context)
    private var configPath: String = AppUtils.getFilePathForEnvironment(environment)
    private var servicePath: String = AppUtils.getServiceFilePathForEnvironment(environment)

    override suspend fun preload() {
        try {
            val assetManager: AssetManager = context.assets
            // Environment 7 is checked before the staging check, so it wins even if the staging
            // check would also be true; every other case falls back to the default services file.
            val servicesJsonFile: String = if (environment == 7) {
                "services/47/services_qa_external.json"
            } else if (RalriRenConfig.isStagingEnvironment(context)) {
                "services/47/services_staging.json"
            } else {
                "services/47/services.json"
            }
            // The closure is passed as the withContext block, so it runs on the IO dispatcher and
            // the stream it returns becomes serviceInputStream.
            val serviceInputStream: InputStream = withContext(
                Dispatchers.IO,
                ConfigRepositoryImplPreloadServiceFileClosure(assetManager, servicesJsonFile)
            )
            val serviceInputStreamReader = InputStreamReader(serviceInputStream)

            // use closes the reader, and with it the asset stream, after parsing, even if Gson
            // throws; the parsing itself runs on the caller's dispatcher, not on IO.
            val serviceConfigResponse = serviceInputStreamReader.use {
                Gson().fromJson(
                    serviceInputStreamReader,
                    ServiceConfigResponse::class.java
                )
            }

            // orEmpty turns a list the JSON left null into an empty list, so a file without that
            // section saves nothing instead of failing.
            saveServiceConfigs(serviceConfigResponse.serviceResponses.orEmpty())
            saveMobileWebConfigs(serviceConfigResponse.mobileWebResponses.orEmpty())

            // Runs after the bundled services are saved and before the bundled config is read.
            AppUtils.resetCache(environment)

            val loadConfigsJsonFile = "configs/38/config.json"

            val inputStream: InputStream = withContext(
                Dispatchers.IO,
                ConfigRepositoryImplPreloadConfigFileClosure(assetManager, loadConfigsJsonFile)
            )

            val streamReader = InputStreamReader(inputStream)
            val configResponse = streamReader.use { Gson().fromJson(streamReader, ConfigResponse::class.java) }
            // A missing generalConfig skips both this save and the update save on the next line;
            // the bundled file never feeds saveFeedConfigs or saveMobileWebFeedConfigs, which only
            // loadConfig calls.
            configResponse.generalConfig?.let { saveGeneralConfig(it) }
            configResponse.generalConfig?.let { saveUpdateConfig(it) }
            saveEndpointConfigs(configResponse.endpointConfigs.orEmpty())
            // Reached only if every read and save above returned without throwing.
            RalriRenConfig.setConfigLoaded(context, true)
        } catch (e: IOException) {
            // Only IOException is caught; settings already written before the failure stay in
            // place, and other exceptions, such as a JSON parse error, leave this method uncaught.
            RalriRenConfig.setConfigLoaded(context, false)
            e.printStackTrace()
        }
    }

    /**
     * The return statements inside apply leave loadConfig directly, so on success the data is
     * saved and then wrapped in a new Success, while any other response comes back unchanged.
     */
    override suspend fun loadConfig(): CoroutineResponse<ConfigResponse> {
        return request { configService.getConfig(configPath) }.apply {
            when (this) {
                is CoroutineResponse.Success -> {
                    val config = this.data
                    config.generalConfig?.let { saveGeneralConfig(it) }
                    config.generalConfig?.let { saveUpdateConfig(it) }
                    saveEndpointConfigs(config.endpointConfigs.orEmpty())
                    // Feed and mobile web feed settings are written only on this remote path.
                    saveFeedConfigs(config.feedConfigs.orEmpty())
                    saveMobileWebFeedConfigs(config.mobileWebConfigs.orEmpty())
                    return CoroutineResponse.success(config)
                }
                else -> return this
            }
        }
    }

    override suspend fun loadServices(): CoroutineResponse<ServiceConfigResponse> {
        // Mirrors loadConfig: a Success saves its service and mobile web lists and is returned
        // wrapped again, and any other response is returned as received.
        return request { servicesService.loadServicesConfig(servicePath) }.apply {
            when (this) {
                is CoroutineResponse.Success -> {
                    val servicesConfig = this.data
                    saveServiceConfigs(servicesConfig.serviceResponses.orEmpty())
                    saveMobileWebConfigs(servicesConfig.mobileWebResponses.orEmpty())
                    return CoroutineResponse.success(servicesConfig)
                }
                else -> return this
            }
        }
    }

    private fun saveEndpointConfigs(endpointConfigs: List<EndpointConfigResponse>) {
        for (configResponse in endpointConfigs) {
            // Endpoints are written one at a time in list order, each under its name with its url.
            ServiceConfigHelper.saveEndpoint(context, configResponse.name, configResponse.url)
        }
    }

    /** The older screens' feeds, stored as the older config step stores them (seconds to milliseconds). */
    private fun saveFeedConfigs(feedConfigs: List<FeedConfigResponse>) {
        for (feed in feedConfigs) {
            // Cache and autorefresh are multiplied by 1000, so a cache of 30 and an autorefresh of
            // 60 are stored as 30000 and 60000; the last argument is always 0.
            FeedConfig.setConfig(context, feed.type, feed.url, feed.cache * 1000, feed.autorefresh * 1000, 0)
        }
    }

    /** The older screens' web pages, stored as the older config step stores them (under `mobileweb_`, the cache unscaled). */
    private fun saveMobileWebFeedConfigs(pages: List<FeedConfigResponse>) {
        for (page in pages) {
            // Unlike saveFeedConfigs, the cache is not scaled: a cache of 30 is stored as 30, and
            // both trailing arguments are 0.
            MobileWebFeedConfig.setConfig(context, page.type, page.url, page.cache, 0, 0)
        }
    }

    /**
     * Values are written in three ways. Most fields are passed on as they are, null included. The
     * cutoffs and three feature flags fall back to 0 or false. Text and nullable flags further
     * down are only written when present, which keeps the values stored before.
     */
    private fun saveGeneralConfig(config: GeneralConfigResponse) {
        RalriRenConfig.setContentUrl(context, config.contentUrl)
        RalriRenConfig.setShareableFlightUrl( context,  config.shareableFlightUrl)
        // Written as true on every general config save, whatever the response contains.
        RalriRenConfig.setAutoConfigEnabled(context, true)
        // The boolean picks which cutoff is stored: true goes with the international value and
        // false with the other; a missing value is stored as 0.
        RalriRenConfig.setCheckInCutoffMinutes(context, true, config.internationalCheckinCutoffMinutes?.toInt() ?: 0)
        RalriRenConfig.setCheckInCutoffMinutes(context, false, config.checkinCutoffMinutes?.toInt() ?: 0)
        RalriRenConfig.setNamePrefixes(context, config.titles)
        RalriRenConfig.setNameSuffixes(context, config.suffixes)
        RalriRenConfig.setCheckInReminderText(context, config.checkInReminderText)
        RalriRenConfig.setPlannedMaintenanceOn(context, config.plannedMaintenanceOn)
        RalriRenConfig.setPlannedMaintenanceMessage(
            context,
            config.plannedMaintenanceMessage
        )
        RalriRenConfig.setPlannedMaintenanceTitle(context, config.plannedMaintenanceTitle)
        RalriRenConfig.setServiceBasedMaintenanceOn(
            context,
            config.serviceBasedMaintenanceOn
        )
        RalriRenConfig.setServiceBasedMaintenanceMessage(
            context,
            config.serviceBasedMaintenanceMessage
        )
        RalriRenConfig.setServiceBasedMaintenanceTitle(context, config.serviceBasedMaintenanceTitle)
        RalriRenConfig.setSeatBackRemoteEnabled(context, config.seatBackRemoteEnabled)
        RalriRenConfig.setResponsiveWebBookingEnabled(context, config.responsiveWebBookingEnabled ?: false)
        RalriRenConfig.setMobileWebCheckinEnabled(context, config.mobileWebCheckinEnabled ?: false)
        RalriRenConfig.setTokenExEnabled(context, config.tokenExEnabled ?: false)
        // A null or empty string skips the setter, so the text stored earlier stays.
        if (!TextUtils.isEmpty(config.umnrWarning)) {
            RalriRenConfig.setUmnrWarning(context, config.umnrWarning)
        }
        if (!TextUtils.isEmpty(config.sameDayTitle)) {
            RalriRenConfig.setSameDayTitle(context, config.sameDayTitle)
        }
        if (!TextUtils.isEmpty(config.sameDayWarning)) {
            RalriRenConfig.setSameDayWarning(context, config.sameDayWarning)
        }
        if (!TextUtils.isEmpty(config.euRegulationTitle)) {
            RalriRenConfig.setEuRegulationTitle(context, config.euRegulationTitle)
        }
        if (!TextUtils.isEmpty(config.euRegulationBody)) {
            RalriRenConfig.setEuRegulationBody(context, config.euRegulationBody)
        }
        // A null flag leaves the stored value alone, unlike the three flags above, where null is
        // stored as false.
        config.checkInHealthDeclarationEnabled?.let {
            RalriRenConfig.setCheckInHealthDeclarationEnabled(context, it)
        }
        config.covidAlert?.let {
            RalriRenConfig.setCovidAlert(context, it)
        }
        config.chatEnabled?.let {
            RalriRenConfig.setChatEnabled(context, it)
        }
        config.legacyFSNDisable?.let {
            RalriRenConfig.setLegacyFsnDisabled(context, it)
        }

        // A missing certificateVersion becomes 0 before it is compared and stored.
        val certificateVersion = config.certificateVersion?.toInt() ?: 0
        // A new certificate version is only stored once the certificate has been fetched
        if (RalriRenConfig.shouldUpdateCertificate(context, certificateVersion)) {
            // The listener is set on the shared BasicAuthCredentials instance; on failure it only
            // logs, so the stored version stays at its old value.
            BasicAuthCredentials.getInstance(context).apply {
                setListener(object : BasicAuthCredentials.ClientCertificateListener {
                    override fun onClientCertificateReady() {
                        RalriRenConfig.setCertificateVersion(context, certificateVersion)
                    }

                    override fun onClientCertificateFailure() {
                        Log.e("ConfigDataController", "Failed to fetch new certificate...")
                    }
                })
            }
        } else {
            // When no update is needed, the version is written at once, with no fetch.
            RalriRenConfig.setCertificateVersion(context, certificateVersion)
        }
    }

    private fun saveServiceConfigs(serviceResponses: List<ServiceResponse>) {
        for (serviceResponse in serviceResponses) {
            // Each ServiceResponse is passed whole, in list order.
            ServiceConfigHelper.saveService(context, serviceResponse)
        }
    }

    private fun saveMobileWebConfigs(mobileWebResponses: List<MobileWebResponse>) {
        for (mobileWebResponse in mobileWebResponses) {
            // Each page is stored by its type with its url.
            ConfigProvider.saveMobileWebConfig(context, mobileWebResponse.type, mobileWebResponse.url)
        }
    }

    /**
     * Both the mandatory and latest versions are converted to Int before being passed on. The
     * market url goes to the update checker and is also stored on RalriRenConfig.
     */
    private fun saveUpdateConfig(config: GeneralConfigResponse) {
        // A missing version becomes 0; the url and both messages are passed on as given, null
        // included.
        AppUpdateChecker.saveUpdate(
            context,
            config.androidMandatoryVersion?.toInt() ?: 0,
            config.latestVersion?.toInt() ?: 0,
            config.marketUrl,
            config.mandatoryVersionMessage,
            config.latestVersionMessage
        )
        RalriRenConfig.setMarketUrl(context, config.marketUrl)
        // The app store url is stored next to the market url, although only the market url goes to
        // the update checker.
        RalriRenConfig.setAppstoreUrl(context, config.appstoreUrl)
    }
}
