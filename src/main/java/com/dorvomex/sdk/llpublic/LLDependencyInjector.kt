package com.dorvomex.sdk.llpublic

class LLDependencyInjector {

    companion object {
        /**
         * The single shared instance is a mutable var, so reassigning it drops every listener set
         * on the previous instance.
         */
        var singleton: LLDependencyInjector = LLDependencyInjector()
    }

    /**
     * Each listener defaults to null, so any slot left unset holds null until assigned.
     */
    var onClickAtLatLngListener: LLOnClickAtLatLngListener? = null
    var poiExtraButtonHandler: LLPOIExtraButtonHandler? = null

    var onPositionChangedListener: LLOnPositionChangedListener? = null

    var onFailureListener: LLOnFailureListener? = null
    var onWarningListener: LLOnWarningListener? = null

    var onInitializationProgressListener: LLOnProgressListener? = null
    var onLevelLoadingProgressListener: LLOnProgressListener? = null

    var onPOIPhoneClickedListener: LLOnPOIPhoneClickedListener? = null
    var onPOIURLClickedListener: LLOnPOIURLClickedListener? = null
}
