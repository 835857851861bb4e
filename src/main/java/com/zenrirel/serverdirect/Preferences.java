package com.zenrirel.serverdirect;

import javax.annotation.Nullable;

/**
 * Access to values for the given <strong>keys</strong>.
 */
public interface Preferences {

    /**
     * Return the String value for the provided <strong>key</strong>, or the
     * given <strong>defaultValue</strong> if no such value exists.
     */
    @Nullable String getString(String key, @Nullable String defaultValue);

    /**
     * Return the boolean value for the provided <strong>key</strong>, or the
     * given <strong>defaultValue</strong> if no such value exists.
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Return the long value for the provided <strong>key</strong>, or the
     * given <strong>defaultValue</strong> if no such value exists.
     */
    long getLong(String key, long defaultValue);
}
