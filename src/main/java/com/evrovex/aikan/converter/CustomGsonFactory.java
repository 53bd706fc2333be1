package com.evrovex.aikan.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter factory whose responses go through GsonResponseConverter, which decodes a long
 * "data" payload before Gson reads it.
 */
public class CustomGsonFactory extends Converter.Factory {

    private final Gson gson;

    public static CustomGsonFactory create() {
        // A plain Gson with no custom type adapters registered.
        return new CustomGsonFactory(new Gson());
    }

    private CustomGsonFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter matches the type each Retrofit method declares, so that type must map onto
        // the decoded JSON.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Every response type goes through the decoding converter. Requests use the base factory's
        // default, null, so Retrofit falls through to later factories for them.
        return new GsonResponseConverter<>(adapter);
    }
}
