/*
 * Keeps the sign-in tokens in one private SharedPreferences file, one key per value. Each getter
 * reads its key with an empty-string or zero default, so a value never written or already cleared
 * comes back as "" or 0 rather than null. Each setter writes through apply(). clearOAuthTokens
 * wipes the whole file at once.
 */
package com.ralriren.RalriRenAndroid.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's sign-in tokens: the Okta user token with its refresh token and lifetime, and the
 * Azure, CLM and identity-scan service tokens with their expirations.
 */
public class JBPreferences {

    /**
     * File name shared by every instance; all the keys below live in this one file, which is why
     * clearing it drops every token together.
     */
    private static final String PREFERENCES_NAME = "JB_PREFERENCES";

    /**
     * The user token uses four keys: the token, its refresh token, and two longs for when it was
     * stored and how long it lasts, in whatever units the caller writes.
     */
    private static final String OKTA_OAUTH_TOKEN = "OKTA_OAUTH_TOKEN";
    private static final String OKTA_OAUTH_TOKEN_REFRESH = "OKTA_OAUTH_TOKEN_REFRESH";
    private static final String OKTA_OAUTH_TOKEN_UPDATED_AT = "OKTA_OAUTH_TOKEN_UPDATED_AT";
    private static final String OKTA_OAUTH_TOKEN_EXPIRES_IN = "OKTA_OAUTH_TOKEN_EXPIRES_IN";
    /**
     * Each service token has a string key for the token and a long key for its expiration.
     */
    private static final String AZURE_OAUTH_TOKEN = "AZURE_OAUTH_TOKEN";
    private static final String AZURE_OAUTH_TOKEN_EXPIRATION = "AZURE_OAUTH_TOKEN_EXPIRATION";
    private static final String CLM5_OAUTH_TOKEN = "CLM5_OAUTH_TOKEN";
    private static final String CLM5_OAUTH_TOKEN_EXPIRATION = "CLM5_OAUTH_TOKEN_EXPIRATION";
    private static final String IXREREX_OAUTH_TOKEN = "IXREREX_OAUTH_TOKEN";
    private static final String IXREREX_OAUTH_TOKEN_EXPIRATION = "IXREREX_OAUTH_TOKEN_EXPIRATION";

    private final SharedPreferences preferences;

    public JBPreferences(Context context) {
        // The application context keeps this instance from holding on to an Activity, and
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the same value as getOktaOauthTokenValue, since both read the same key.
     */
    public String getOktaOauthToken() {
        return getOktaOauthTokenValue();
    }

    public String getOktaOauthTokenValue() {
        // Returns an empty string when the key is absent, so callers test for emptiness rather
        // than null.
        return preferences.getString(OKTA_OAUTH_TOKEN, "");
    }

    public void setOktaOauthTokenValue(String value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new token. Passing null removes the key, and later reads give
        // the empty default.
        preferences.edit().putString(OKTA_OAUTH_TOKEN, value).apply();
    }

    public String getOktaOauthTokenRefreshValue() {
        return preferences.getString(OKTA_OAUTH_TOKEN_REFRESH, "");
    }

    public void setOktaOauthTokenRefreshValue(String value) {
        preferences.edit().putString(OKTA_OAUTH_TOKEN_REFRESH, value).apply();
    }

    public long getOktaOauthTokenUpdatedAtValue() {
        // Returns 0 when never set or after clearOAuthTokens.
        return preferences.getLong(OKTA_OAUTH_TOKEN_UPDATED_AT, 0L);
    }

    public void setOktaOauthTokenUpdatedAtValue(long value) {
        preferences.edit().putLong(OKTA_OAUTH_TOKEN_UPDATED_AT, value).apply();
    }

    public long getOktaOauthTokenExpiresInValue() {
        return preferences.getLong(OKTA_OAUTH_TOKEN_EXPIRES_IN, 0L);
    }

    public void setOktaOauthTokenExpiresInValue(long value) {
        preferences.edit().putLong(OKTA_OAUTH_TOKEN_EXPIRES_IN, value).apply();
    }

    public String getAzureOauthToken() {
        return preferences.getString(AZURE_OAUTH_TOKEN, "");
    }

    /**
     * Alias of getAzureOauthToken.
     */
    public String getAzureOauthTokenValue() {
        return getAzureOauthToken();
    }

    public void setAzureOauthTokenValue(String value) {
        preferences.edit().putString(AZURE_OAUTH_TOKEN, value).apply();
    }

    public long getAzureOauthTokenExpiration() {
        return preferences.getLong(AZURE_OAUTH_TOKEN_EXPIRATION, 0L);
    }

    public void setAzureOauthTokenExpiration(long value) {
        preferences.edit().putLong(AZURE_OAUTH_TOKEN_EXPIRATION, value).apply();
    }

    public String getClm5OauthToken() {
        return preferences.getString(CLM5_OAUTH_TOKEN, "");
    }

    /**
     * Alias of getClm5OauthToken.
     */
    public String getClm5OauthTokenValue() {
        return getClm5OauthToken();
    }

    public void setClm5OauthTokenValue(String value) {
        preferences.edit().putString(CLM5_OAUTH_TOKEN, value).apply();
    }

    public long getClm5OauthTokenExpiration() {
        return preferences.getLong(CLM5_OAUTH_TOKEN_EXPIRATION, 0L);
    }

    public void setClm5OauthTokenExpiration(long value) {
        preferences.edit().putLong(CLM5_OAUTH_TOKEN_EXPIRATION, value).apply();
    }

    public void setIxrerexOauthTokenValue(String value) {
        preferences.edit().putString(IXREREX_OAUTH_TOKEN, value).apply();
    }

    public void setIxrerexOauthTokenExpiration(long value) {
        preferences.edit().putLong(IXREREX_OAUTH_TOKEN_EXPIRATION, value).apply();
    }

    /** Forgets every stored token, as on sign-out. */
    public void clearOAuthTokens() {
        // clear() empties the entire JB_PREFERENCES file, so every token key in this class is
        // removed in one asynchronous commit.
        preferences.edit().clear().apply();
    }
}
