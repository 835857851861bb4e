/*
 * Holds one shared instance whose nullable listener and handler slots callers fill and other code
 * reads. Each slot starts null and holds one listener, so setting it again replaces the earlier
 * one.
 */
package com.dorvomex.sdk.llpublic

class LLDependencyInjector {

    companion object {
        /**
         * Since this is a var, the instance can be swapped, and getSingleton returns whatever is
         * stored when it is called.
         */
        @JvmField
        var singleton: LLDependencyInjector = LLDependencyInjector()

        fun getSingleton() = singleton
    }

    var onClickAtLatLngListener: LLOnClickAtLatLngListener? = null
    var poiExtraButtonHandler: LLPOIExtraButtonHandler? = null

    var onPositionChangedListener: LLOnPositionChangedListener? = null

    @JvmField
    var onFailureListener: LLOnFailureListener? = null
    var onWarningListener: LLOnWarningListener? = null

    @JvmField
    var onInitializationProgressListener: LLOnProgressListener? = null
    @JvmField
    var onLevelLoadingProgressListener: LLOnProgressListener? = null

    @JvmField
    var onPOIPhoneClickedListener: LLOnPOIPhoneClickedListener? = null
    @JvmField
    var onPOIURLClickedListener: LLOnPOIURLClickedListener? = null

    fun setOnFailureListener(listener: LLOnFailureListener?) { onFailureListener = listener }
    fun setOnInitializationProgressListener(listener: LLOnProgressListener?) { onInitializationProgressListener = listener }
    fun setOnLevelLoadingProgressListener(listener: LLOnProgressListener?) { onLevelLoadingProgressListener = listener }
    fun setOnPOIPhoneClickedListener(listener: LLOnPOIPhoneClickedListener?) { onPOIPhoneClickedListener = listener }
    fun setOnPOIURLClickedListener(listener: LLOnPOIURLClickedListener?) { onPOIURLClickedListener = listener }
}
