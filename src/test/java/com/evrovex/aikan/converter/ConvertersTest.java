package com.evrovex.aikan.converter;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

import retrofit2.Converter;

@RunWith(AppTestRunner.class)
public class ConvertersTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    @SuppressWarnings("unchecked")
    @Test
    public void danmuConvertersPassTextThroughUnchanged() throws Exception {
        JsonConverterFactory factory = JsonConverterFactory.create();
        String xml = "<?xml version=\"1.0\"?><i><d p=\"1\">hi</d></i>";

        // The XML body is sent with a JSON content type, so passing it through as is shows no
        // parsing happens.
        Object text = factory.responseBodyConverter(String.class, new Annotation[0], null)
                .convert(ResponseBody.create(JSON, xml));
        // The cast is needed because the factory returns a wildcard converter that won't accept a
        // String.
        RequestBody body = ((Converter<Object, RequestBody>) factory.requestBodyConverter(String.class,
                new Annotation[0], new Annotation[0], null)).convert("{\"a\":1}");
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        assertEquals(xml, text);
        assertEquals("{\"a\":1}", buffer.readUtf8());
        // Type and subtype are compared separately, so a charset parameter on the content type
        // doesn't affect the check.
        assertEquals("application", body.contentType().type());
        assertEquals("json", body.contentType().subtype());
    }
}
