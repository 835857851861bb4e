package com.dorvomex.sdk.llpublic

/**
 * SDK contract for a callback given to it by the client application, which allows the
 * mapping application to respond to analytics events that happen in the SDK.
 */
interface OnAnalyticsEventListener {
  /**
   * Suspending, so the SDK caller waits until the listener returns.
   */
  suspend fun onAnalyticsEvent(analyticsEventJSONString: String)
}
