package proto.lazystring;

import java.util.LinkedHashMap;

/**
 * A map field of a message; it keeps its entries in the order they were put.
 */
public final class MapField extends LinkedHashMap<String, String> {
}
