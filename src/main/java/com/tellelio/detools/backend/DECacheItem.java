package com.tellelio.detools.backend;

import java.util.Date;

public class DECacheItem {

    // Public
    public String key = "";
    public Date expiration = null;

    public DECacheItem(String cacheKey, Date expirationDate) {
	this.key = cacheKey;
	this.expiration = expirationDate;
    }

    /**
     * An entry is expired only strictly after its expiration time.
     */
    public Boolean isExpired() {
	// if current time is after expiration present
	return (new Date()).after(expiration);
    }
}
