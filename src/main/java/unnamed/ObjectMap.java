package unnamed;

import java.util.LinkedHashMap;

/** Objects keyed by an int, kept in insertion order. */
public class ObjectMap extends LinkedHashMap<Integer, Object> {
}
