/*
 * Uses the package-visible Pointer constructor and peer field to convert raw native addresses to
 * and from Pointers.
 */
package com.sun.jna;

public class PointerUtils {
    public static Pointer fromAddress(long addr) {
        return new Pointer(addr);
    }

    public static long getAddress(Pointer pointer) {
        return pointer.peer;
    }

    public static long getAddress(PointerType pointerType) {
        return pointerType.getPointer().peer;
    }
}
