/*
 * Gives Retrofit the same response converter and request converter for every type and annotation,
 * ignoring the arguments. Retrofit uses the first factory that returns a non-null converter, so
 * for bodies this factory always wins over any factory added after it.
 */
package com.evrovex.aikan.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @PackageName:com.evrovex.aikan.net.converter
 * @ClassName: JsonConverterFactory
 */
public class JsonConverterFactory extends Converter.Factory {

    /**
     * Construction goes only through create, as the constructor is private.
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new PlainJsonResponseConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter();
    }
}
