/*
 * Replaces the native-backed methods of android.graphics.pdf.PdfDocument under Robolectric, so
 * that PDF-producing code runs on the JVM. startPage gives each page a Canvas over a white bitmap
 * and a list that collects every drawText call with its place and size. The three page lists grow
 * together, so index i always names the same page. finishPage and close keep nothing back, so
 * writeTo can run any time after drawing: it builds a PDFBox document with one page per startPage
 * call, paints the bitmap over the whole page and lays the noted text over it without painting it.
 */
package com.lanrafen.pharmainvoice.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in for android.graphics.pdf.PdfDocument, whose native PDF writer Robolectric lacks.
 * Each page is a real Canvas over a bitmap (drawn at twice the page size); writeTo writes a real
 * PDF (PDFBox) whose pages show those bitmaps and carry the drawn text, invisible, at its place,
 * so that the text can be read back.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Bitmaps hold SCALE pixels per page unit on each axis, so a 408-unit-wide page becomes 816
     * pixels wide; the PDF pages keep page units, and the image is drawn back down to fit.
     */
    private static final int SCALE = 2;

    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<List<TextRun>> texts = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth() * SCALE, info.getPageHeight() * SCALE,
                Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts out transparent; white makes the undrawn areas read as
        // paper when the PNG is shown or sampled.
        bitmap.eraseColor(Color.WHITE);
        List<TextRun> runs = new ArrayList<>();
        PageCanvas canvas = new PageCanvas(bitmap, runs);
        // Callers draw in page units; this scale maps their coordinates onto the doubled bitmap,
        // and note divides it back out.
        canvas.scale(SCALE, SCALE);
        pages.add(info);
        bitmaps.add(bitmap);
        texts.add(runs);
        // Page's constructor is not public, so it is called by reflection and handed the recording
        // canvas that the caller will draw on.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns a copy, so callers cannot change the list that writeTo walks.
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            // The relative path is resolved against the process working directory, so writeTo only
            // finds the font when it runs from the module directory.
            PDType0Font font = PDType0Font.load(pdf, new File("src/main/res/font/roboto.ttf"));
            for (int i = 0; i < pages.size(); i++) {
                float width = pages.get(i).getPageWidth();
                float height = pages.get(i).getPageHeight();
                PDPage page = new PDPage(new PDRectangle(width, height));
                pdf.addPage(page);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect and the pixels reach the
                // PDF unchanged.
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, png);
                PDImageXObject image = PDImageXObject.createFromByteArray(pdf, png.toByteArray(), "page" + i);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.drawImage(image, 0, 0, width, height);
                    for (TextRun run : texts.get(i)) {
                        content.beginText();
                        // NEITHER neither fills nor strokes the glyphs, so the text is invisible
                        // over the image but a text extractor still reads it.
                        content.setRenderingMode(RenderingMode.NEITHER);
                        // The size is floored at 1, so a run noted with a zero text size still
                        // gets a positive font size.
                        content.setFont(font, Math.max(1f, run.size));
                        // Canvas y grows downward from the top and PDF y grows upward from the
                        // bottom: a run at y 100 on a 400-unit-high page is placed at 300.
                        content.newLineAtOffset(run.x, height - run.y);
                        content.showText(printable(font, run.text));
                        content.endText();
                    }
                }
            }
            pdf.save(out);
        }
    }

    /** Leaves out characters the font cannot show, so that one odd glyph loses no page. */
    private static String printable(PDType0Font font, String text) {
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            try {
                // encode throws for a character that has no glyph in the font; a space takes its
                // place, so the run keeps its length.
                font.encode(String.valueOf(c));
                kept.append(c);
            } catch (Exception | Error unprintable) {
                kept.append(' ');
            }
        }
        return kept.toString();
    }

    private static final class TextRun {
        final String text;
        final float x;
        final float y;
        final float size;

        TextRun(String text, float x, float y, float size) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    /** A page's canvas: draws into the bitmap and notes each text with its place on the page. */
    private static final class PageCanvas extends Canvas {
        private final List<TextRun> runs;

        PageCanvas(Bitmap bitmap, List<TextRun> runs) {
            super(bitmap);
            this.runs = runs;
        }

        /**
         * Maps the baseline point through the canvas's current matrix, which holds the page scale
         * plus any translate or scale the caller added, then divides by SCALE to get page units.
         * mapRadius(1) gives the matrix's mean scale, so the text size follows it: with only the
         * page scale, a size of 12 gives 12 * 2 / 2 = 12.
         */
        private void note(CharSequence text, float x, float y, Paint paint) {
            float[] point = {x, y};
            Matrix matrix = getMatrix();
            matrix.mapPoints(point);
            runs.add(new TextRun(text.toString(), point[0] / SCALE, point[1] / SCALE,
                    paint.getTextSize() * matrix.mapRadius(1f) / SCALE));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            note(text, x, y, paint);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            // Only the drawn slice is noted, so the text matches what super draws.
            note(text.substring(start, end), x, y, paint);
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            note(text.subSequence(start, end), x, y, paint);
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            note(new String(text, index, count), x, y, paint);
            super.drawText(text, index, count, x, y, paint);
        }
    }
}
