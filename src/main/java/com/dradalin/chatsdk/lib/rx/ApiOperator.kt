/*
 * Turns Retrofit responses wrapped in RxJava Singles into the forms callers need: the bare body, a
 * default body, a Completable, or a status record. mapToResult and mapToCompletable fail the
 * stream on non-success codes. mapToStatus and mapToStatusWithResult always emit, carrying the
 * code and any error body parsed by getApiError.
 */
package com.dradalin.chatsdk.lib.rx

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.lib.ResponseException
import com.dradalin.chatsdk.repository.http.ASAPPApiV2Error
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

fun <T> Single<Response<T>>.mapToResult(): Single<T> {
    return map {
        if (!it.isSuccessful) throw ResponseException(it)
        it.body() ?: throw ResponseNoBody
    }
}

fun <T> Single<Response<T>>.tryMapToResult(default: T): Single<T> {
    return mapToResult()
        .onErrorResumeNext {
            // Only the missing-body case gets the default; a non-success response still fails with
            // ResponseException.
            if (it is ResponseNoBody) {
                Single.just(default)
            } else {
                Single.error(it)
            }
        }
}

fun <T> Single<Response<T>>.mapToStatus(gson: Gson): Single<ResponseStatus> {
    return map {
        ResponseStatus(it.code(), getApiError(gson, it.errorBody()))
    }
}

fun <T> Single<Response<T>>.mapToStatusWithResult(gson: Gson): Single<ResponseStatusWithResult<T>> {
    return map {
        ResponseStatusWithResult(it.body(), it.code(), getApiError(gson, it.errorBody()))
    }
}

fun Single<Response<Void>>.mapToCompletable(): Completable {
    return flatMapCompletable {
        if (it.isSuccessful) {
            Completable.complete()
        } else {
            Completable.error(ResponseException(it))
        }
    }
}

private fun getApiError(gson: Gson, errorBody: ResponseBody?): ASAPPApiV2Error? {
    var result: ASAPPApiV2Error? = null
    errorBody ?: return result
    var errorString: String? = null
    try {
        // string() consumes the error body, so it can be read only once; any read or parse failure
        // is logged and yields null.
        errorString = errorBody.string()
        result = gson.fromJson(errorString, ASAPPApiV2Error::class.java)
    } catch (t: Throwable) {
        ASAPPLog.w("ApiOperator", "getApiError ", t)
    }

    return result
}
