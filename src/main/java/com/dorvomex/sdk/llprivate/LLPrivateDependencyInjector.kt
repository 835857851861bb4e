/*
 * Holds one shared instance of each SDK-internal collaborator, so other code can get it from one
 * place instead of constructing it. The constructor fills every non-null field with its default
 * implementation. The fields are mutable `var`s, so any of them can be replaced after
 * construction, and later readers see the replacement. The companion builds a single instance for
 * process-wide use.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventHubsConfigProvider
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventHubsConfigProviderImpl
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventSender
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventSenderImpl
import com.dorvomex.sdk.llprivate.dynamicpois.DynamicPOIsDownloader
import com.dorvomex.sdk.llprivate.dynamicpois.DynamicPOIsDownloaderImpl
import com.dorvomex.sdk.llpublic.LLOnProgressListener
import com.dorvomex.sdk.llpublic.OnAnalyticsEventListener

class LLPrivateDependencyInjector(){

    var analyticsEventHubsConfigProvider: AnalyticsEventHubsConfigProvider
    var analyticsEventSender: AnalyticsEventSender
    var installIDGenerator: InstallIDGenerator
    var initialLLStateCreator: InitialStateCreator
    var venueListRetriever: VenueListRetriever
    var keyListDownloader: KeyListDownloader
    var assetKeyDownloader: AssetKeyDownloader
    var spriteSheetFileDownloader: SpriteSheetFileDownloader
    var navPathCalculator: NavPathCalculator
    var onAnalyticsEventListener: OnAnalyticsEventListener
    /**
     * The nullable members start as null and stay null until something assigns them, so readers
     * must handle the null case.
     */
    var onAsyncEventListener: LLOnAsyncEventListener2? = null
    var dynamicPOIsDownloader: DynamicPOIsDownloader
    var onBackgroundDownloadingProgressListener: LLOnProgressListener? = null
    var llStateValidator: LLStateValidator? = null
    var mapboxStateValidator: LLMapboxStateValidator? = null

    init{
        installIDGenerator = InstallIDGeneratorImpl()
        analyticsEventHubsConfigProvider = AnalyticsEventHubsConfigProviderImpl()
        analyticsEventSender = AnalyticsEventSenderImpl()
        initialLLStateCreator = InitialStateCreatorImpl()
        venueListRetriever = VenueListCachingRetriever()
        keyListDownloader = KeyListDownloaderImpl()
        assetKeyDownloader = AssetKeyDownloaderImpl()
        spriteSheetFileDownloader = SpriteSheetFileDownloaderImpl()
        navPathCalculator = LLNavPathCalculatorImpl()
        onAnalyticsEventListener = OnAnalyticsEventDispatcher()
        dynamicPOIsDownloader = DynamicPOIsDownloaderImpl()
    }

    companion object {

        /**
         * This is assigned in the companion's initializer, which runs once when the class is first
         * initialized. From then on it holds a fully constructed instance.
         */
        var singleton: LLPrivateDependencyInjector

        init {
            singleton = LLPrivateDependencyInjector()
        }

    }

}
