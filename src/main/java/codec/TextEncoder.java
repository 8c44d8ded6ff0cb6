/*
 * Maps each input character to a small value and buffers the values. Each time the buffer length
 * reaches a multiple of three, it is flushed through BaseEncoder.flushBuffer.
 * InvoiceStorage.findBreakPosition then picks the next mode, and any result other than 3 sets
 * context.state and stops the loop. endEncoding finishes the context and moves position back by
 * the buffer length. It writes a 0xFE character unless the unread characters and the spare
 * capacity are both at most one and equal.
 */
package codec;

import app.invoice.storage.InvoiceStorage;

import common.BaseEncoder;

public final class TextEncoder extends BaseEncoder {
    @Override
    public final void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasRemaining()) {
            char ch = context.nextChar();
            // Position is advanced before encodeChar, so it already points past this character
            // when findBreakPosition is asked from there.
            context.position++;
            encodeChar(ch, buffer);
            if (buffer.length() % 3 == 0) {
                BaseEncoder.flushBuffer(context, buffer);
                int newMode = InvoiceStorage.findBreakPosition(
                        context.input, context.position, 3);
                if (newMode != 3) {
                    context.state = newMode;
                    break;
                }
            }
        }
        endEncoding(context, buffer);
    }

    @Override
    public final void endEncoding(EncoderContext context, StringBuilder buffer) {
        context.finish();
        int remaining = context.symbolInfo.getDataCapacity() - context.codewordCount();
        // Step back over the characters left in the unfinished triplet
        context.position -= buffer.length();
        // For example, one unread character with one spare codeword skips the 0xFE; zero unread
        // with one spare writes it.
        if (context.remaining() > 1 || remaining > 1 || context.remaining() != remaining) {
            context.writeChar('\u00fe');
        }
        // A negative state is reset to 0, so the context never ends in a negative mode.
        if (context.state < 0) {
            context.state = 0;
        }
    }

    @Override
    public final int encodeChar(char ch, StringBuilder sb) {
        int value;
        if (ch == '*') {
            value = 1;
        } else if (ch == '>') {
            value = 2;
        } else if (ch == ' ') {
            value = 3;
        } else if (ch >= '0' && ch <= '9') {
            // Digits take values 4 to 13, so '0' gives 4 and '9' gives 13.
            value = ch - '0' + 4;
        } else if (ch >= 'A' && ch <= 'Z') {
            // Letters follow the digits, so 'A' gives 14 and 'Z' gives 39.
            value = ch - 'A' + 14;
        } else if (ch == '\r') {
            // A carriage return maps to value 0, below the asterisk's 1.
            value = '\0';
        } else {
            InvoiceStorage.throwIllegalCharacter(ch);
            // If throwIllegalCharacter returns, this raises a NullPointerException, so an unmapped
            // character is never appended.
            throw null;
        }
        sb.append((char) value);
        return 1;
    }

    @Override
    public final int getTripletSize() {
        // Matches the modulus of 3 that encode uses to decide when to flush.
        return 3;
    }
}
