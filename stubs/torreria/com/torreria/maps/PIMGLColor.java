/*
 * Stand-in for the PIMGL renderer's colour structure (the renderer is not rebuilt): red, green,
 * blue and alpha from 0 to 1.
 */
package com.torreria.maps;

import android.graphics.Color;

import com.ochafik.lang.jnaerator.runtime.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Holds one colour as four floats for the renderer; fromColor divides each 8-bit Android channel
 * by 255, so red 128 becomes about 0.502.
 */
public class PIMGLColor extends Structure<PIMGLColor, PIMGLColor.ByValue, PIMGLColor.ByReference> {
    public float mR;
    public float mG;
    public float mB;
    public float mA;

    public static class ByReference extends PIMGLColor implements Structure.ByReference {
    }

    public static class ByValue extends PIMGLColor implements Structure.ByValue {
    }

    public static PIMGLColor fromColor(int color) {
        final PIMGLColor out = new PIMGLColor();
        out.mR = Color.red(color) / 255f;
        out.mG = Color.green(color) / 255f;
        out.mB = Color.blue(color) / 255f;
        out.mA = Color.alpha(color) / 255f;
        return out;
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("mR", "mG", "mB", "mA");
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
    protected PIMGLColor newInstance() {
        return new PIMGLColor();
    }
}
