/*
 * Uses the WebView CookieManager as the only cookie store for OkHttp and keeps no state of its
 * own. For each request, loadForRequest reads the WebView cookie string for the host, splits it
 * into name/value pairs and turns each pair into an OkHttp Cookie scoped to that host. After each
 * response, saveFromResponse writes every received cookie back into CookieManager, and sends
 * expired ones with Max-Age=0 so they are removed. Only names and values cross in either
 * direction.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.okhttp;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps OkHttp cookies in sync with the WebView {@link CookieManager}.
 */
public class CookieSyncCookieJar implements CookieJar {

    /**
     * Only the name, value and domain are set, so OkHttp's builder defaults apply to the path, the
     * expiry and the flags.
     */
    private Cookie cookieFromCookiePair(Pair<String, String> cookieNameValuePair, String domain){

        return new Cookie.Builder()
                .name(cookieNameValuePair.first)
                .value(cookieNameValuePair.second)
                .domain(domain)
                .build();
    }

    private List<Pair<String, String>> getCookieNameValuePairs(String cookieString){

        // Stripping every space also removes spaces inside values. With a split limit of 2, "a=1;
        // b=x=y" gives the pairs (a, 1) and (b, x=y).
        final String[] cookieNameValueArray = cookieString.replace(" ", "").split(";");
        List<Pair<String, String>> cookieNameValuePairs = new ArrayList<>();

        for (int i = 0; i < cookieNameValueArray.length; i++) {

            final String[] cookieNameValueSplit = cookieNameValueArray[i].split("=", 2);

            // Fragments with no '=' sign are dropped.
            if (cookieNameValueSplit.length >= 2){
                Pair<String, String> cookieNameValuePair = new Pair<>(cookieNameValueSplit[0], cookieNameValueSplit[1]);
                cookieNameValuePairs.add(cookieNameValuePair);
            }
        }

        return cookieNameValuePairs;
    }

    private List<Cookie> retrieveCookiesForHost(String hostname){

        List<Cookie> cookies = new ArrayList<>();

        final String cookieString = CookieManager.getInstance().getCookie(hostname);

        // getCookie gives null or an empty string when the host has no cookies, and both cases
        // return an empty list.
        if (TextUtils.isEmpty(cookieString)){
            return cookies;
        }

        List<Pair<String, String>> cookieNameValuePairs = getCookieNameValuePairs(cookieString);

        for (Pair<String, String> cookieNameValuePair : cookieNameValuePairs){

            Cookie cookie = cookieFromCookiePair(cookieNameValuePair, hostname);

            cookies.add(cookie);

        }

        return cookies;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        // Only the host is used, so every path and scheme on a host gets the same cookies.
        final String hostname = url.host();

        return retrieveCookiesForHost(hostname);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        if (cookies == null || cookies.size() == 0){
            return;
        }

        final CookieManager cookieManager = CookieManager.getInstance();

        for (Cookie cookie : cookies){

            // Expired cookies are written with Max-Age=0, so an existing WebView copy is removed.
            if (cookie.expiresAt() < System.currentTimeMillis()){
                Timber.i("Removing expired cookie [%s], expired at [%s]", cookie.name(), new Date(cookie.expiresAt()));
                cookieManager.setCookie(cookie.domain(), String.format("%s=; Max-Age=0", cookie.name()));
                continue;
            }

            // Only name=value is written, so the WebView keeps the cookie without the path, expiry
            // or secure flags of the response cookie.
            String cookieValue = String.format("%s=%s", cookie.name(), cookie.value());
            cookieManager.setCookie(cookie.domain(), cookieValue);
        }
    }
}
