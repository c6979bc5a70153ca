package giant.datasdk.internal;

import java.util.HashMap;

/**
 * The fields one collector gathers (name to number or text).
 */
public class GADCHashMap extends HashMap<String, Object> implements GADCNoProguard {
}
