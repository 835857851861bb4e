/*
 * Holds a label's text, its integer x and y position, and a chunk name, all set once in the
 * constructor.
 */
package com.torreria.maps;

public class TextLabel {
    final String text;
    final int x;
    final int y;
    final String chunkName;

    public TextLabel(String text, int x, int y, String chunkName) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.chunkName = chunkName;
    }
}
