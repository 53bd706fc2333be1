package com.evrovex.aikan.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Hands the response body on as it came, as text, with nothing decoded.
 */
final class PlainJsonResponseConverter implements Converter<ResponseBody, String> {

    PlainJsonResponseConverter() {
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            // string() reads the whole body into memory.
            return value.string();
        } finally {
            // Closing in finally frees the connection even when reading fails.
            value.close();
        }
    }
}
