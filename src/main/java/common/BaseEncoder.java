/*
 * Holds the packing step shared by Data Matrix encoder modes that write three values as two
 * codewords. An encoder reads input from EncoderContext at position, appends codewords through
 * writeChar, and sets state to hand over to another mode; finish then picks a symbolInfo large
 * enough for what was written.
 */
package common;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * Base of a Data Matrix encoder that packs three character values into two codewords. Subclasses
 * map the characters; flushBuffer writes each full triplet.
 */
public abstract class BaseEncoder {
    public abstract void encode(EncoderContext context);

    public abstract void endEncoding(EncoderContext context, StringBuilder buffer);

    public abstract int encodeChar(char ch, StringBuilder sb);

    public abstract int getTripletSize();

    /**
     * Writes the first three values of buffer as two codewords (1600a + 40b + c + 1, high byte
     * first) and removes them from buffer.
     */
    public static void flushBuffer(EncoderContext context, StringBuilder buffer) {
        // Precondition: buffer holds at least three values. Values 1, 2 and 3 give 1600 + 80 + 3 +
        // 1 = 1684, which is written as 6 and 148. With values from 0 to 39 the sum is at most
        // 64000, so the high part fits in one byte.
        int packed = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeChar((char) (packed / 256));
        context.writeChar((char) (packed % 256));
        buffer.delete(0, 3);
    }

    /**
     * The input being encoded, the read position, the codewords written so far, the symbol size
     * they need and the mode the next encoder should use (-1 while none was asked for).
     */
    public static final class EncoderContext {
        public final String input;
        public final StringBuilder codewords = new StringBuilder();
        public int position;
        public int state = -1;
        public SymbolInfo symbolInfo;

        public EncoderContext(String input) {
            this.input = input;
        }

        public boolean hasRemaining() {
            return this.position < this.input.length();
        }

        public char nextChar() {
            return this.input.charAt(this.position);
        }

        public int remaining() {
            return this.input.length() - this.position;
        }

        public int codewordCount() {
            return this.codewords.length();
        }

        public void writeChar(char codeword) {
            this.codewords.append(codeword);
        }

        /** Picks the smallest symbol that holds the codewords written so far. */
        public void finish() {
            // A symbol chosen earlier is kept while the codewords still fit its data capacity, and
            // is only replaced when it is too small.
            if (this.symbolInfo == null || codewordCount() > this.symbolInfo.getDataCapacity()) {
                this.symbolInfo = SymbolInfo.lookup(codewordCount());
            }
        }
    }
}
