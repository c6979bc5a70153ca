package com.quadania.mobileappsdk.http;

import java.util.HashMap;

/**
 * Request parameters, name to value.
 */
public class RequestParams extends HashMap<String, String> {
}
