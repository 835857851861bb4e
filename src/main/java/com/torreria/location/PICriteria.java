package com.torreria.location;

/** What a location provider must offer to be chosen: at least the given precision (1 to 4). */
public class PICriteria {
    private final int precision;

    public PICriteria(int precision) {
        this.precision = precision;
    }

    public int getPrecision() {
        return precision;
    }
}
