/*
 * Abstracts whether the device currently has a network connection.
 */
package com.zenrirel.util;

public interface ConnectivityChecker {
    public boolean isConnected();
}
