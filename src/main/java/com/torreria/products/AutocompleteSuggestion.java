package com.torreria.products;

import java.util.Objects;

import java.util.UUID;

public final class AutocompleteSuggestion {
    /** The suggested term. */
    final String suggestion;

    /** A boolean flag representing whether a term has been boosted. */
    final Boolean isBoosted;

    /**
     * Transient, so it is never read from the response. Each instance gets its identity from the
     * constructor instead.
     */
    final transient UUID mUUID;

    /**
     * This class is constructed internally after a response is received.
     * This provides the minimum implementation for this class.
     */
    /* package */AutocompleteSuggestion() {
        suggestion = null;
        isBoosted = null;
        // A fresh random UUID makes each deserialized suggestion distinct, even from another one
        // with the same term.
        mUUID = UUID.randomUUID();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AutocompleteSuggestion)) {
            return false;
        }

        AutocompleteSuggestion autocompleteSuggestion = (AutocompleteSuggestion) other;
        // Equality depends only on the UUID; the term and the boost flag are ignored.
        return mUUID.equals(autocompleteSuggestion.mUUID);
    }

    @Override
    public int hashCode() {
        // Because the hash also mixes in the term and the flag, two suggestions that share a UUID
        // must also share those fields, or equal objects would hash differently.
        return Objects.hash(suggestion, isBoosted, mUUID);
    }

    public boolean isBoosted() {
        // The flag may be absent from the response
        return isBoosted != null && isBoosted;
    }

    public String getTerm() {
        return suggestion;
    }

    AutocompleteSuggestion(String suggestion, boolean isBoosted, UUID uuid) {
        this.suggestion = suggestion;
        this.isBoosted = isBoosted;
        this.mUUID = uuid;
    }
}
