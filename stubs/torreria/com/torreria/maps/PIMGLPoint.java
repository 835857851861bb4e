/*
 * Stand-in for the PIMGL renderer's point structure (the renderer is not rebuilt): x, y, z.
 */
package com.torreria.maps;

import com.ochafik.lang.jnaerator.runtime.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Holds one point as three floats, laid out natively in the order getFieldOrder lists.
 */
public class PIMGLPoint extends Structure<PIMGLPoint, PIMGLPoint.ByValue, PIMGLPoint.ByReference> {
    public float mX;
    public float mY;
    public float mZ;

    public static class ByReference extends PIMGLPoint implements Structure.ByReference {
    }

    public static class ByValue extends PIMGLPoint implements Structure.ByValue {
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("mX", "mY", "mZ");
    }

    @Override
    protected ByReference newByReference() {
        return new ByReference();
    }

    @Override
    protected ByValue newByValue() {
        return new ByValue();
    }

    @Override
    protected PIMGLPoint newInstance() {
        return new PIMGLPoint();
    }
}
