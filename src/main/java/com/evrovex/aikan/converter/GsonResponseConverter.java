/*
 * Turns a Retrofit response body into an entity through a Gson TypeAdapter, unwrapping an encoded
 * payload first. convert reads the whole body as one string. If that string parses as a JSON
 * object whose "data" field is longer than 20 characters, the text returned by
 * CommonUtils.decodeBase64Payload for that field replaces the body as the adapter's input;
 * otherwise the body itself is parsed.
 */
package com.evrovex.aikan.converter;

import com.google.gson.TypeAdapter;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.JsonUtils;
import com.evrovex.aikan.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * @PackageName:com.evrovex.aikan.net.converter
 * @ClassName: GsonResponseConverter
 */
final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    GsonResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String json = readStream(value.charStream());
            try {
                JSONObject jsonObject = new JSONObject(json);
                String encodeData = JsonUtils.optString(jsonObject, "data", "");
                // Example: {"code":0,"data":"short"} keeps the whole body, since "short" has 5
                // characters; a missing data field gives "" and keeps the body too.
                if (encodeData.length() > 20) {//data 字段长度不超过20时不解码，直接使用原始内容
                    json = CommonUtils.decodeBase64Payload(encodeData);
                }
                LogUtils.e("data = " + json);
                T t = adapter.fromJson(json);
                return t;
            } catch (JSONException e) {
                e.printStackTrace();//无法解析为 JSONObject 时直接转为 bean 实体
                // Bodies that are not a JSON object, such as an array, reach the adapter
                // unchanged.
                return adapter.fromJson(json);
            }
        } finally {
            value.close();
        }
    }

    private String readStream(Reader reader) {
        BufferedReader breader = new BufferedReader(reader);
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = breader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
