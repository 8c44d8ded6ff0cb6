/*
 * Lacks pdfium-android's toSize and value equality.
 */
package com.shockwave.pdfium.util;

/**
 * Stands in for pdfium-android's SizeF (its library loads native code made for devices): a page
 * size as the PDF viewer scales it.
 */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
