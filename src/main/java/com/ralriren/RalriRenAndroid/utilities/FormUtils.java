/*
 * Checks user-entered form text against simple character, length and email rules; each method
 * returns true or false and changes nothing.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Utility methods for validating form fields.
 */
public class FormUtils {

    /**
     * Each pattern ends in *, and Pattern.matches must cover the whole input, so an empty string
     * counts as valid.
     */
    private static final String NAME_REGEX = "[a-zA-Z \\-'.]*";
    private static final String ADDRESS_REGEX = "[a-zA-Z0-9 \\-'.]*";
    private static final String CITY_REGEX = "[a-zA-Z ]*";

    public static boolean isValidName(CharSequence text) {
        return Pattern.matches(NAME_REGEX, text);
    }

    public static boolean isValidAddress(CharSequence text) {
        return Pattern.matches(ADDRESS_REGEX, text);
    }

    public static boolean isValidCity(CharSequence text) {
        return Pattern.matches(CITY_REGEX, text);
    }

    /**
     * Accepts exactly 5 or 9 digits: "12345" and "123456789" pass, but "12345-6789" fails on its
     * hyphen.
     */
    public static boolean isValidUSZip(CharSequence text) {
        return ((text.length() == 5 || text.length() == 9) && TextUtils.isDigitsOnly(text));
    }

    public static boolean isValidEmail(CharSequence text) {
        return (Patterns.EMAIL_ADDRESS.matcher(text).matches());
    }

    /**
     * Only the length is checked, so any six characters pass.
     */
    public static boolean isValidConfirmationNumber(CharSequence text) {
        return text.length() == 6;
    }
}
