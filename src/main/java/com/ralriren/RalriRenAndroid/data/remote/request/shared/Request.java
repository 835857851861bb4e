package com.ralriren.RalriRenAndroid.data.remote.request.shared;

/**
 * Implementations turn their own contents into a hash string.
 */
public interface Request {
    /**
     * Calculates the hash for a request.
     */
    String calculateHash();
}
