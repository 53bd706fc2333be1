package com.evrovex.hmsq.parser.js;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the JS bundle resolved for one video: its code ("404" on failure), one entry per definition
 * in the form "defini://URL#definition", the request headers, and the ijkplayer format and player
 * options to play it with.
 */
public class ParseResult {
    public String code;
    public ArrayList<String> urls;
    public HashMap<String, String> headers;
    public HashMap<String, String> formats;
    public HashMap<String, String> players;

    /**
     * All fields are public and hold the passed objects themselves, so changing a map afterwards
     * changes this result.
     */
    public ParseResult(String code, ArrayList<String> urls, HashMap<String, String> headers,
                       HashMap<String, String> formats, HashMap<String, String> players) {
        this.code = code;
        this.urls = urls;
        this.headers = headers;
        this.formats = formats;
        this.players = players;
    }
}
