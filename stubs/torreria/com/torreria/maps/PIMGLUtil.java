/*
 * Stand-in for the PIMGL renderer's error text helper (the renderer is not rebuilt).
 */
package com.torreria.maps;

public final class PIMGLUtil {
    private PIMGLUtil() {
    }

    public static String errorIntToString(int error) {
        return " (PIMGL error " + error + ")";
    }
}
