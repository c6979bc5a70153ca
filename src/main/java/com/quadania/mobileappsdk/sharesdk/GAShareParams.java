package com.quadania.mobileappsdk.sharesdk;

import java.util.HashMap;

/**
 * What a share carries (title, text, url, image ...), name to value.
 */
public class GAShareParams extends HashMap<String, Object> {
}
