/*
 * Lists three units, each carrying a package-visible int value given by its constant.
 */
package com.torreria.maps;

public enum Unit {
    FEET_PER_INCH(3),
    PERCENT(1),
    SCALE_FACTOR(2);

    int value;

    Unit(int value) {
        this.value = value;
    }
}
