package com.evrovex.hmsq.parser.js;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request headers of a parsed source, carried in a Bundle under "headermap".
 */
public class HeaderMap implements Serializable {
    private HashMap<String, String> map = new HashMap<>();

    /**
     * The given map is kept as it is, not copied, and null is accepted, so toHashMap can then
     * answer null.
     */
    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public HashMap<String, String> toHashMap() {
        return map;
    }
}
