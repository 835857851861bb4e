/*
 * Mirrors a native label record for JNA: a pointer to C text, an x/y float position and a pointer
 * to a C chunk name. Instances can be built empty, from field values, or over existing native
 * memory. The nested ByValue and ByReference subclasses choose how the struct is passed to native
 * calls.
 */
package com.torreria.maps;

import com.ochafik.lang.jnaerator.runtime.Structure;
import com.sun.jna.Pointer;

import java.util.Arrays;
import java.util.List;

public class PIMGLTextLabel extends Structure<PIMGLTextLabel, PIMGLTextLabel.ByValue, PIMGLTextLabel.ByReference > {

    public static class ByReference extends PIMGLTextLabel implements Structure.ByReference {

    }

    public static class ByValue extends PIMGLTextLabel implements Structure.ByValue {

    }
    public Pointer mText;
    public float mX;
    public float mY;
    public Pointer mChunkName;

    public PIMGLTextLabel() {
        super();
    }

    public static PIMGLTextLabel[] newArray(int size) {
        return Structure.newArray(PIMGLTextLabel.class, size);
    }

    @Override
    protected List<String> getFieldOrder() {
        // JNA lays out the struct fields in this order, so it must match the native layout;
        // renaming or adding a field without updating this list breaks the mapping.
        return Arrays.asList("mText", "mX", "mY", "mChunkName");
    }

    /**
     * @param mText<br>
     * C type : char*<br>
     * @param mChunkName<br>
     * C type : char*
     */
    public PIMGLTextLabel(Pointer mText, float mX, float mY, Pointer mChunkName) {
        super();
        this.mText = mText;
        this.mX = mX;
        this.mY = mY;
        this.mChunkName = mChunkName;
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
    protected PIMGLTextLabel newInstance() {
        return new PIMGLTextLabel();
    }

    /**
     * Views an existing native label at the given address instead of allocating new memory.
     */
    public PIMGLTextLabel(Pointer pointer) {
        super(pointer);
    }
}
