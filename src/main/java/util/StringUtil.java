/*
 * Static helpers with no shared state for the preference id lists and for shortening names. Lists
 * are either ended by colons or joined by a separator, and names are cut into pieces or reduced to
 * initials.
 */
package util;

import java.util.UUID;

/**
 * Text helpers for the id lists kept in preferences ("0:5:9:", "a.//.b"), nick names and names
 * cut to fit a PDF column.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** A new random text, different on every call (a receipt's unique string). */
    public static String randomString() {
        return UUID.randomUUID().toString();
    }

    /** Adds id to a ":"-ended list: 5 and "0:" give "0:5:". */
    public static String appendId(int id, String list) {
        return list + id + ":";
    }

    /**
     * Puts item into the sep-separated list, after the others when atEnd is set, else before
     * them. An empty list gives item alone.
     */
    public static String join(String item, String list, String sep, boolean atEnd) {
        // An empty list takes no separator, so there is never a leading or trailing sep; a null
        // list throws here.
        if (list.equals("")) {
            return item;
        }
        return atEnd ? list + sep + item : item + sep + list;
    }

    /** The first 24 characters of text from start on. */
    public static String truncate(String text, int start) {
        // Throws if start is past the end of the text. A text shorter than start + 24 stops at its
        // end, so "Paracetamol" from 4 gives "cetamol".
        return text.substring(start, Math.min(text.length(), start + 24));
    }

    /** The second line of a name split every n characters: characters n to 2n. */
    public static String remainder(String text, int n) {
        // A text exactly n long gives an empty string, and a shorter one throws. With n = 5,
        // "Crocin Advance" gives "n Adv".
        return text.substring(n, Math.min(text.length(), 2 * n));
    }

    /** A nick name made of a name's initials, at most two: "Ravi Medical Stores" gives "RM". */
    public static String toNickName(String name) {
        StringBuilder initials = new StringBuilder();
        // An empty or all-blank name splits into one empty word, and the isEmpty check turns that
        // into an empty result.
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }
}
