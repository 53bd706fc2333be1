package com.evrovex.hmsq.parser.js;

import android.content.Context;

/**
 * HTTPS GET for the JS bundle's Jr123 requests: the same client as {@link Le123HttpsClient}
 * (headers given as JSON, the site's cookies kept between calls; "" when the request fails).
 */
public class Jr123HttpsClient extends Le123HttpsClient {

    public Jr123HttpsClient(Context context) {
        // Each instance loads its own in-memory copy of the stored cookies.
        super(context);
    }
}
