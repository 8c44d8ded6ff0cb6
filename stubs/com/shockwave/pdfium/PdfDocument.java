/*
 * Meta and Bookmark hold nothing here; pdfium-android's carry the title, author, page and child
 * entries.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stands in for pdfium-android's PdfDocument (its library loads native code made for devices): an
 * open document, here a PDFBox one with its renderer, handed between PdfiumCore and the viewer.
 */
public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    /** The document's information, as the viewer keeps it. */
    public static class Meta {
    }

    /** An entry of the table of contents, as the viewer keeps it. */
    public static class Bookmark {
    }

    /** A link on a page: its area, and the page or address it leads to. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
