package com.evrovex.aikan.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends a body as JSON text: the value's string form (a JSONObject or a JSON string).
 */
final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * OkHttp encodes the text with the charset named here.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // A null value goes out as the four characters "null".
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
