/*
 * Holds string keys for web URLs, such as the forgot-password page.
 */
package com.ralriren.RalriRenAndroid.utilities;

public class WebUrlKeys {
    public static final String FORGOT_PASSWORD = "forgot_password";
}
