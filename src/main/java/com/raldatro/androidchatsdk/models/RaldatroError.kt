/*
 * Groups the SDK's failure cases as nested Exception subclasses, none carrying a message or extra
 * data.
 */
package com.raldatro.androidchatsdk.models

class RaldatroError {
    class NoConversationExists: Exception()
    class NetworkError: Exception()
    class InternalError: Exception()
    class NotInitialized : Exception()
    class AlreadyInitialized: Exception()
    class UserAlreadyDefined: Exception()
    class UserHasNotBeenDefined: Exception()
}
