/*
 * Compared by identity, unlike pdfium-android's Size.
 */
package com.shockwave.pdfium.util;

/**
 * Stands in for pdfium-android's Size (its library loads native code made for devices): a page
 * size in whole pixels, as the PDF viewer reads it.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
