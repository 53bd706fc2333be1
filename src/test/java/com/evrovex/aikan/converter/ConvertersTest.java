package com.evrovex.aikan.converter;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.evrovex.aikan.entity.CommonResponse;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    @Test
    public void customGsonReadsABodyWithAShortDataFieldAsItIs() throws Exception {
        Converter<ResponseBody, ?> converter = CustomGsonFactory.create()
                .responseBodyConverter(CommonResponse.class, new Annotation[0], null);

        CommonResponse response = (CommonResponse) converter.convert(
                ResponseBody.create(JSON, "{\"reCode\":\"200\",\"reMsg\":\"ok\",\"data\":\"short\"}"));

        assertEquals("200", response.reCode);
        assertEquals("ok", response.reMsg);
    }

    @Test
    public void customGsonReadsALongDataFieldAsTheBase64OfTheBody() throws Exception {
        Converter<ResponseBody, ?> converter = CustomGsonFactory.create()
                .responseBodyConverter(CommonResponse.class, new Annotation[0], null);
        String inner = "{\"reCode\":\"201\",\"reMsg\":\"decoded\"}";
        String data = Base64.encodeToString(inner.getBytes("UTF-8"), Base64.NO_WRAP);

        CommonResponse response = (CommonResponse) converter.convert(
                ResponseBody.create(JSON, "{\"data\":\"" + data + "\"}"));

        assertEquals("201", response.reCode);
        assertEquals("decoded", response.reMsg);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void danmuConvertersPassTextThroughUnchanged() throws Exception {
        JsonConverterFactory factory = JsonConverterFactory.create();
        String xml = "<?xml version=\"1.0\"?><i><d p=\"1\">hi</d></i>";

        Object text = factory.responseBodyConverter(String.class, new Annotation[0], null)
                .convert(ResponseBody.create(JSON, xml));
        RequestBody body = ((Converter<Object, RequestBody>) factory.requestBodyConverter(String.class,
                new Annotation[0], new Annotation[0], null)).convert("{\"a\":1}");
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        assertEquals(xml, text);
        assertEquals("{\"a\":1}", buffer.readUtf8());
        assertEquals("application", body.contentType().type());
        assertEquals("json", body.contentType().subtype());
    }
}
