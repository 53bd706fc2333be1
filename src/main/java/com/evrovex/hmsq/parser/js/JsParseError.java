package com.evrovex.hmsq.parser.js;

import java.util.ArrayList;

/**
 * The music source list the JS bundle resolved: the source URLs (one error entry when the answer
 * could not be read), the lyric and the request headers as JSON text.
 */
public class JsParseError {
    public ArrayList<String> sourceUrls;
    public String lyric;
    public String header;

    /**
     * The list is kept as given, not copied. header is JSON text, unlike ParseResult's map.
     */
    public JsParseError(ArrayList<String> sourceUrls, String lyric, String header) {
        this.sourceUrls = sourceUrls;
        this.lyric = lyric;
        this.header = header;
    }
}
