/*
 * Stand-in for the PIMGL renderer's point set structure (the renderer is not rebuilt): the points
 * and how many there are.
 */
package com.torreria.maps;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.ochafik.lang.jnaerator.runtime.Structure;

import java.util.Arrays;
import java.util.List;

public class PIMGLPointSet extends Structure<PIMGLPointSet, PIMGLPointSet.ByValue, PIMGLPointSet.ByReference> {
    public PIMGLPoint.ByReference mPoints;
    public NativeSize mSize;

    public static class ByReference extends PIMGLPointSet implements Structure.ByReference {
    }

    public static class ByValue extends PIMGLPointSet implements Structure.ByValue {
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("mPoints", "mSize");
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
    protected PIMGLPointSet newInstance() {
        return new PIMGLPointSet();
    }
}
