/*
 * Sits closest to the network in the client. Every transport failure and every non-success answer
 * therefore becomes one of the app's exceptions before it reaches the outer interceptors or a
 * Retrofit call, and successful answers pass through untouched.
 */
package com.ralriren.RalriRenAndroid.injection.modules.networking

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ralriren.RalriRenAndroid.data.remote.client.ProceedOnHttp302Found
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.AirportEligibilityFailed
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GroupItineraryException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.InternalServerError
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.InvalidInputException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.InvalidTokenException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.ItineraryNotFoundException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.PreConditionFailedException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.TimeoutException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.UmnrFailed
import com.ralriren.RalriRenAndroid.data.remote.model.error.RalriRenErrorResponse
import com.ralriren.RalriRenAndroid.injection.modules.networking.exception.JBApiException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * Turns each failed answer into the exception the callers look for: by the error code of the
 * backend's error body ({"error": {"code", "message"}}), else by the HTTP status. A 302 goes back
 * to the caller only for a request tagged ProceedOnHttp302Found (the client follows no redirects).
 */
class ResponseErrorInterceptor : Interceptor {

    /**
     * Error codes from the backend's error body; each one selects a specific exception whatever
     * the HTTP status.
     */
    companion object {
        const val CODE_GROUP_ITINERARY = "GROUP_ITINERARY"
        const val CODE_UMNR = "UMNR"
        const val CODE_AIRPORT_NOT_ELIGIBLE = "AIRPORT_NOT_ELIGIBLE"
        const val CODE_INVALID_TOKEN = "INVALID_TOKEN"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // SocketTimeoutException is itself an IOException, so it is caught first to become
        // TimeoutException rather than a connection failure.
        val response = try {
            chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            throw TimeoutException()
        } catch (e: IOException) {
            // TtlException and JBApiException pass through unchanged. Any other IOException
            // becomes a ConnectionException carrying its message, or the exception's class name
            // when the message is null.
            if (e is TtlException || e is JBApiException) throw e
            throw JBApiException.ConnectionException(e.message ?: e.javaClass.simpleName)
        }
        if (response.isSuccessful) return response
        // An untagged 302 falls through and ends as GeneralNetworkException, since 302 matches no
        // other case below.
        if (response.code == HttpURLConnection.HTTP_MOVED_TEMP && request.tag(ProceedOnHttp302Found::class.java) != null) return response

        val code = response.code
        // The body is read whole and the response is closed here because the response is never
        // returned, so no caller could close it. An empty body parses to null, and the message
        // then falls back to the HTTP status line's reason.
        val body = response.body?.string().orEmpty()
        response.close()
        val error = try {
            Gson().fromJson(body, RalriRenErrorResponse::class.java)?.errorResponse
        } catch (e: JsonParseException) {
            throw JBApiException.JsonParsingFailure(code)
        }
        val message = error?.message ?: response.message
        // Backend codes are tested before statuses, so a 400 whose body has code UMNR gives
        // UmnrFailed, not InvalidInputException. With no matching code, a 401 or 403 gives
        // GeneralNetworkException and a 503 gives InternalServerError.
        throw when {
            error?.code == CODE_GROUP_ITINERARY -> GroupItineraryException(message, code)
            error?.code == CODE_UMNR -> UmnrFailed(message, code)
            error?.code == CODE_AIRPORT_NOT_ELIGIBLE -> AirportEligibilityFailed(message, code)
            error?.code == CODE_INVALID_TOKEN -> InvalidTokenException(message, code)
            code == HttpURLConnection.HTTP_BAD_REQUEST -> InvalidInputException(message, code)
            code == HttpURLConnection.HTTP_NOT_FOUND -> ItineraryNotFoundException(message, code)
            code == HttpURLConnection.HTTP_PRECON_FAILED -> PreConditionFailedException(message, code)
            code >= 500 -> InternalServerError(message, code)
            else -> GeneralNetworkException(message, code)
        }
    }
}
