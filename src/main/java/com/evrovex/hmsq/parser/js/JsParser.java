package com.evrovex.hmsq.parser.js;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.AppConfig;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.JsonUtils;
import com.evrovex.aikan.utils.ResourceUpdater;
import com.evrovex.hmsq.parser.PersistentCookieStore;
import com.evrovex.hmsq.parser.m3u8.M3u8Loader;
import com.qihoo360.replugin.RePlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JsParser {
	private final static String TYPE_HLS = "hls";// m3u8

	public static String TYPE_VIDEO = "0";// 播放器播放
	public static String TYPE_MUSIC = "1";// 听歌

	private boolean ENABLE_DEBUG = false;

	private ParseListener listener;
	private boolean download;
	private String mUrl;
	private String format = "flv";
	private String lastUrl = "";
	private long hlsSize = 0;
	private String sourceUrl = "";
	private Bundle result;

	private String lyric;
	private String header;
	private ParseTask task;
	private ParseResult parseResult;
	private ArrayList<String> sourceUrls;

	private String pkgName;

	public interface ParseListener {

		void onSourceList(JsParseError error);

		void onParseResult(ParseResult result);

		void onResult(Bundle result);

		void onMusicResult(Bundle result);

		void onError(String code, String msg);

		void onDownloadError(String code, String msg);
	}

	private Bundle parseSourceJson(String json) {
		Bundle bundle = null;
		HashMap<String, String> headerMap = new HashMap<>();
		try {
			JSONObject object = new JSONObject(json);
			JSONObject sourceObject = JsonUtils.optJSONObject(object, "source", null);
			JSONArray types = JsonUtils.optJSONArray(object, "types", null);
			JSONObject header = JsonUtils.optJSONObject(object, "header", null);
			if (header != null) {
				Iterator<String> iterator = header.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = header.getString(key);
					headerMap.put(key, value);
				}
			}
			boolean isValid = false;
			JSONArray sources = null;
			int typeCount = types.length();
			for (int i = 0; i < typeCount; i++) {
				String type = (String) types.get(i);// 分辨率
				sources = JsonUtils.optJSONArray(sourceObject, type, null);
				if (type.equals(format)) {
					isValid = true;
					break;
				}
			}

			if (!isValid) {
				//未找到指定format的分辨率
				int index = CommonUtils.definitionToIndex(format);
				if (index < typeCount - 1) {
					String type = (String) types.get(index);
					sources = JsonUtils.optJSONArray(sourceObject, type, null);
				} else if (index >= typeCount - 1) {
					String type = (String) types.get(typeCount - 1);
					sources = JsonUtils.optJSONArray(sourceObject, type, null);
				}
			}

			bundle = buildBundle(sources, headerMap);
		} catch (Exception e) {
			if (ENABLE_DEBUG) {
				e.printStackTrace();
			}
		}

		return bundle;
	}

	private Bundle buildBundle(JSONArray sources, HashMap<String, String> headerMap) {
		Bundle bundle = new Bundle();
		try {
			int len = sources.length();
			if (len == 1) {
				JSONObject s = sources.getJSONObject(0);
				if (s.has(TYPE_HLS) && s.getBoolean(TYPE_HLS)) {
					hlsSize = JsonUtils.optLong(s, "hls_size", 0);
					Log.e("", "====>(server)call download service...");
					fetchPlaylist(s.getString("url"), headerMap);
					return null;
				}
			}

			long[] sizes = new long[len];
			String[] times = new String[len];
			String[] urls = new String[len];
			for (int j = 0; j < len; j++) {
				JSONObject object = (JSONObject) sources.get(j);
				urls[j] = object.getString("url");

				if (sourceUrl.contains("letv") || urls[j].contains("letv")) {
					urls[j] = urls[j].replaceAll("&playid=[0-9]*", "&playid=2");
				}

				times[j] = object.getInt("time") + "";
				sizes[j] = object.getLong("size");
			}
			bundle.putStringArray("urls", urls);
			bundle.putStringArray("seconds", times);
			bundle.putLongArray("sizes", sizes);

			HeaderMap hm = new HeaderMap();
			hm.setMap(headerMap);
			bundle.putSerializable("headermap", hm);
		} catch (Exception e) {
			if (ENABLE_DEBUG) {
				e.printStackTrace();
			}
			bundle = null;
		}
		return bundle;
	}

	private void fetchPlaylist(String url, final HashMap<String, String> headers) {
		M3u8Loader m3u8 = new M3u8Loader();
		m3u8.load(url, new M3u8Loader.Callback() {
			@Override
			public void onSuccess(String requestUrl, String content) {
				Bundle result = parseM3u8(requestUrl, content);
				if (result != null) {
					HeaderMap hm = new HeaderMap();
					hm.setMap(headers);
					result.putSerializable("headermap", hm);
				}
				if (listener != null) {
					listener.onResult(result);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (listener != null) {
					listener.onDownloadError(code + "", msg);
				}
			}
		}, headers);
	}

	private Bundle parseM3u8(String url, String content) {
		Bundle bundle = new Bundle();
		final ArrayList<String> urls = new ArrayList<>();
		ArrayList<String> seconds = new ArrayList<>();
		ArrayList<Long> sizes = new ArrayList<>();
		StringBuffer m3u8 = new StringBuffer();
		String[] lines = content.split("[\r\n]+");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.startsWith("#EXT-X-KEY")) {
				int start = line.indexOf("URI=\"");
				String keyUrl = "";
				if (start > 0) {
					keyUrl = line.substring(start + 5);
					int end = keyUrl.indexOf("\"");
					if (end > 0) {
						keyUrl = keyUrl.substring(0, end);
					}
				}
				if (!TextUtils.isEmpty(keyUrl)) {
					line = line.replace(keyUrl, urls.size() + "");

					keyUrl = M3u8Loader.resolveUrl(url, keyUrl);
					urls.add(keyUrl);
				}
			}
			if (line.startsWith("#")) {
				m3u8.append(line).append("\r\n");
			} else {
				if (!FormatUtils.isEmpty(line)) {
					//长度不为0的视为有效url
					m3u8.append(urls.size()).append("\r\n");
				}
			}

			if (line.startsWith("#EXT-BESTV-CHUNKSIZE:")) {
				try {
					String size = line.substring(line.indexOf(":") + 1);
					long s = Long.parseLong(size);
					sizes.add(s);
				} catch (Exception e) {
					if (ENABLE_DEBUG) {
						e.printStackTrace();
					}
					sizes.add((long) 0);
				}
			}

			if (!line.startsWith("#")) {
				line = M3u8Loader.resolveUrl(url, line);
				urls.add(line);
			}
		}

		int len = urls.size();
		String[] uu = new String[len];
		for (int i = 0; i < len; i++) {
			uu[i] = urls.get(i);
		}

		bundle.putStringArray("urls", uu);

		if (sizes.size() != 0) {
			int total = 0;
			for (long s : sizes) {
				total += s;
			}

			bundle.putLong("m3u8_size", total);
		} else {
			bundle.putLong("m3u8_size", hlsSize);
		}

		long[] szz = new long[len];
		bundle.putLongArray("sizes", szz);
		bundle.putBoolean("m3u8", true);
		bundle.putString("m3u8_content", m3u8.toString());
		return bundle;
	}

	public void setListener(ParseListener listener) {
		this.listener = listener;
	}

	private String buildRequestJson(String type, boolean airPlay) {
		JSONObject object = new JSONObject();
		try {
			object.put("url", mUrl);
			object.put("os", "android");
			object.put("download", download);
			object.put("pkgname", pkgName);
			object.put("version", CommonUtils.getVersionCode(MyApp.getInstance()));
			if (TYPE_MUSIC.equals(type)) {
              object.put("music", true);
			}
			object.put("airPlay", airPlay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public void parseVideo(String s, boolean download) {
		parseWithType(s, download, "", TYPE_VIDEO);
	}

	public void parseWithType(String s, boolean download, String format, String type) {
		startParse(s, download, format, type, false);
	}

	public void startParse(String s, boolean download, String format, String type, boolean airPlay) {
		if (TextUtils.isEmpty(MyApp.jsBundle)) {// jsBundle为空时，执行强制更新jsBundle
			ResourceUpdater.updateJsBundle();
		}

		if (RePlugin.getPluginInfo("com.letv.dex") == null) {
			ResourceUpdater.updateDexPlugin();
		}

		sourceUrl = s;
		mUrl = s;
		this.download = download;
		if (!TextUtils.isEmpty(format)) {
			this.format = format;
		}

		pkgName = MyApp.getInstance().getPackageName();

		if (!lastUrl.equals(s)) {
			task = new ParseTask(type);
			task.execute(buildRequestJson(type, airPlay));
			lastUrl = s;
		}
	}

	private boolean checkResponse(String json) {
		boolean isSuccessful = true;
		try {
			JSONObject object = new JSONObject(json);
			String code = JsonUtils.optString(object, "code", "");
			String err_msg = JsonUtils.optString(object, "err_msg", "");

			if (TextUtils.equals("404", code)) {
				notifyError(code, err_msg);
				isSuccessful = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccessful;
	}

	private void notifyError(String code, String msg) {
		if (listener != null) {
			if (download) {
				listener.onDownloadError(code, msg);
			} else {
				listener.onError(code, msg);
			}
		}
	}

	public String evalScript(String script, String methodName, Object[] args) {
		String retStr = "";
		Context context = Context.enter();
		context.setOptimizationLevel(-1);
		try {
			Scriptable scope = context.initStandardObjects();
			ScriptableObject.putProperty(scope, "javaContext", Context.javaToJS(context, scope));
			ScriptableObject.putProperty(scope, "javaLoader", Context.javaToJS(JsParser.class.getClassLoader(), scope));
			final long ms = System.currentTimeMillis();
			context.evaluateString(scope, script, "JsParser", 1, null);
			Function jsFunction = (Function) scope.get(methodName, scope);
			Object result = jsFunction.call(context, scope, scope, args);
			Log.d("HMSQ", "===========js call time =" + (System.currentTimeMillis() - ms));
			LogUtils.e("====== s " + result.toString());
			if (result instanceof String) {
				retStr = (String) result;
			} else if (result instanceof NativeJavaObject) {
				Object obj = ((NativeJavaObject) result).getDefaultValue(String.class);
				retStr = (String) obj;
			} else if (result instanceof NativeObject) {
				Object obj = ((NativeObject) result).getDefaultValue(String.class);
				retStr = (String) obj;
			} else if (task != null && task.isCancelled()) {
				LogUtils.e("s= cancel");

				retStr = "cancel";
			} else {
				retStr = result.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Context.exit();
		}
		return retStr;
	}

	@Keep
	private static void addCustomerHeader(HttpURLConnection urlConnection, String headers) {
		try {
			JSONObject object = new JSONObject(headers);
			Iterator<String> iterator = object.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = object.getString(key);
				urlConnection.addRequestProperty(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Keep
	public static String saveFile(String content, String name) {
		String path = MyApp.getInstance().getFilesDir().getPath() + "/.m3u8" + name;
		Log.d("JsParser requestUrl", path);
		try {
			FileOutputStream outputStream = new FileOutputStream(new File(path));
			outputStream.write(content.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	@Keep
    public static String httpGet(String url, String headers) {
        LogUtils.e("jsurl = " + url + "     headerJSON = " + headers);
        final Request.Builder builder = new Request.Builder().url(url);
        try {
            JSONObject headerJSON = new JSONObject(headers);
            if (headerJSON != null) {
                Iterator<String> iterator = headerJSON.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        builder.removeHeader("User-Agent");
                    }

                    builder.addHeader(key, headerJSON.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Request request = builder.build();

        String result = "";

        try {
            Response response = AppConfig.getOkHttpClient().newCall(request).execute();
            switch (response.code()) {
				case 200:
				case 206:
					// 200 OK, 读取响应体
					InputStream inputStream = response.body().byteStream();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int length;
					while ((length = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, length);
					}
					result = outputStream.toString();
					outputStream.close();
					closeQuietly(inputStream);
					break;
				case 301:
				case 302:
				case 303:
				case 307:
					// 重定向，读取响应头
					String location = response.header("Location");
					result = httpGet(location, headers);
					break;
				default:
					result = "";
					break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

	@Keep
    public static String httpPost(final String url, String headers, final String body) {
        final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                private final PersistentCookieStore cookieStore = new PersistentCookieStore(MyApp.getInstance());

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    for (Cookie cookie : cookies) {
                        cookieStore.add(url, cookie);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url);
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            })
            .build();

        final RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(final BufferedSink sink) throws IOException {
                sink.write(body.getBytes());
            }
        };

        final Request.Builder builder = new Request.Builder().post(requestBody).url(url);

        try {
            JSONObject headerJSON = new JSONObject(headers);
            if (headerJSON != null) {
                Iterator<String> iterator = headerJSON.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        builder.removeHeader("User-Agent");
                    }

                    builder.addHeader(key, headerJSON.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request request = builder.build();

        String result = "";

        try {
            Response response = client.newCall(request).execute();

            switch (response.code()) {
				case 200:
				case 206:
					// 200 OK, 读取响应体
					InputStream inputStream = response.body().byteStream();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int length;
					while ((length = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, length);
					}
					result = outputStream.toString();
					outputStream.close();
					closeQuietly(inputStream);
					break;
				case 301:
				case 302:
				case 303:
				case 307:
					// 重定向，读取响应头
					String location = response.header("Location");
					result = httpPost(location, headers, body);
					break;
				default:
					result = "";
					break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

	@Keep
	private static String transferData(HttpURLConnection urlConnection) throws IOException {
		InputStream inputStream = urlConnection.getInputStream();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int len = 0;
		byte[] bytes = new byte[4096];
		while ((len = inputStream.read(bytes)) != -1) {
			os.write(bytes, 0, len);
		}
		String result = os.toString();
		os.close();

		closeQuietly(inputStream);
		return result;
	}

    //除去inputStream的close异常
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	@Keep
	public static String aesDecrypt(String data, String key, String iv, String pattern) {
		String result = "failed";
		try {
			Cipher cipher = Cipher.getInstance(pattern);
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
			if (!TextUtils.isEmpty(iv) && pattern.toUpperCase().contains("CBC")) {
				cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("utf-8")));
			} else {
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
			}
			byte[] hexData = Base64.decode(data, Base64.DEFAULT);
			result = new String(cipher.doFinal(hexData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Keep
	public static String aesEncrypt(String data, String key, String iv, String pattern) {
		String result = "";
		try {
			Cipher cipher = Cipher.getInstance(pattern);
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
			if (!TextUtils.isEmpty(iv) && pattern.toUpperCase().contains("CBC")) {
				cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("utf-8")));
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			}
			byte[] bytes = cipher.doFinal(data.getBytes("utf-8"));
			result = new String(Base64.encode(bytes, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class ParseTask extends AsyncTask<String, Void, String> {
		private String type;

		public ParseTask(String type) {
			this.type = type;
		}

		@Override
		protected String doInBackground(String... jsons) {
			LogUtils.e("=====>doInBackground = " + jsons[0]);
			return evalScript(MyApp.jsBundle, "get", new String[]{jsons[0]});
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			LogUtils.e("=====>onPostExecute url = " + s);
			lastUrl = "";

			if (TYPE_VIDEO.equals(type)) {
				if (checkResponse(s)) {
					if (download) {
						result = parseSourceJson(s);
						if (result != null && listener != null) {
							listener.onResult(result);
						}
					} else {
						parseResult = parseSourceResult(s);
						if (listener != null) {
							if (parseResult != null && parseResult.urls.size() > 0) {
								listener.onParseResult(parseResult);
							}
						}
					}
				}
			} else {
				if (download) {
					result = parseMusicBundle(s);
					if (result != null && listener != null) {
						listener.onMusicResult(result);
					}
				} else {
					sourceUrls = parseMusicList(s);
					if (listener != null) {
						listener.onSourceList(new JsParseError(sourceUrls, lyric, header));
					}
				}
			}
		}
	}

	private ParseResult parseSourceResult(String json) {
		ArrayList<String> definisList = new ArrayList<>();
		HashMap<String, String> headers = new HashMap<>();
		HashMap<String, String> formats = new HashMap<>();
		HashMap<String, String> players = new HashMap<>();
		ParseResult parseResult = null;
		try {
			JSONObject object = new JSONObject(json);
			JSONObject sourceObject = JsonUtils.optJSONObject(object, "source", null);
			JSONArray types = JsonUtils.optJSONArray(object, "types", null);
			JSONObject header = JsonUtils.optJSONObject(object, "header", null);
			JSONObject format = JsonUtils.optJSONObject(object, "format", null);
			JSONObject player = JsonUtils.optJSONObject(object, "player", null);
			String code = JsonUtils.optString(object, "code", "");

			if (header != null) {
				Iterator<String> iterator = header.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = header.getString(key);
					headers.put(key, value);
				}
			}

			if (format != null) {
				Iterator<String> iterator = format.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = format.getString(key);
					formats.put(key, value);
				}
			}

			if (player != null) {
				Iterator<String> iterator = player.keys();
				while (iterator.hasNext()) {
					String s = iterator.next();
					String value = player.getString(s);
					players.put(s, value);
				}
			}

			int typeCount = types.length();
			for (int i = 0; i < typeCount; i++) {
				String type = (String) types.get(i);// 分辨率
				JSONArray sources = JsonUtils.optJSONArray(sourceObject, type, null);
				if (sources != null) {
					if (sources.length() == 1) {
						definisList.add("defini://" + fixTssUrl(sources.getJSONObject(0).getString("url")) + "#" + type);
					} else {
						definisList.add("defini://" + writeConcatFile(type, sources) + "#" + type);
					}
				}
			}

			parseResult = new ParseResult(code, definisList, headers, formats, players);

		} catch (Exception e) {
			definisList.add("defini://http://203.0.113.10/error#普通");
			parseResult = new ParseResult("404", definisList, headers, formats, players);
		}

		return parseResult;
	}

	private Bundle parseMusicBundle(String json) {
		Bundle bundle = null;
		try {
			bundle = new Bundle();
			JSONObject object = new JSONObject(json);
			JSONObject sourceObject = JsonUtils.optJSONObject(object, "source", null);
			JSONArray types = JsonUtils.optJSONArray(object, "types", null);
			JSONObject header = JsonUtils.optJSONObject(object, "header", null);
			String agent = JsonUtils.optString(header, "user-agent", "");
			lyric = JsonUtils.optString(object, "lyric", "");
			bundle.putString("user_agent", TextUtils.isEmpty(agent) ? "Dalvik/1.6.0 (Linux; U; Android 4.4.2; GT-I9500 MIUI/4.11.28)" : agent);
			int typeCount = types.length();
			for (int i = 0; i < typeCount; i++) {
				JSONArray sources = JsonUtils.optJSONArray(sourceObject, (String) types.get(i), null);
				if (sources != null) {
					bundle.putStringArray("urls", new String[]{sources.getJSONObject(0).getString("url")});
				}
			}
			bundle.putStringArray("seconds", new String[]{""});
			bundle.putLongArray("sizes", new long[]{0L});
			bundle.putString("lrc", lyric);
		} catch (Exception e) {
			bundle = null;
		}
		return bundle;
	}

	private ArrayList<String> parseMusicList(String json) {
		ArrayList<String> definisList = new ArrayList<>();
		try {
			JSONObject object = new JSONObject(json);
			JSONObject sourceObject = JsonUtils.optJSONObject(object, "source", null);
			JSONArray types = JsonUtils.optJSONArray(object, "types", null);
			JSONObject h = JsonUtils.optJSONObject(object, "header", null);
			lyric = JsonUtils.optString(object, "lyric", "");
			if (h != null) {
				header = h.toString();
			}
			int typeCount = types.length();
			for (int i = 0; i < typeCount; i++) {
				String type = (String) types.get(i);
				JSONArray sources = JsonUtils.optJSONArray(sourceObject, type, null);
				if (sources != null) {
					definisList.add(sources.getJSONObject(0).getString("url"));
				}
			}
		} catch (Exception e) {
			definisList.add("defini://http://203.0.113.10/error#普通");
		}
		return definisList;
	}

	private String writeConcatFile(String type, JSONArray sources) {
		String path = MyApp.getInstance().getFilesDir().getPath() + "/." + type;
		try {
			FileOutputStream outputStream = new FileOutputStream(new File(path));
			StringBuffer sb = new StringBuffer();
			sb.append("ffconcat version 1.0\n");
			int len = sources.length();

			for (int i = 0; i < len; i++) {
				JSONObject object = (JSONObject) sources.get(i);
				String url = object.getString("url");
				url = fixTssUrl(url);
				String time = object.getString("time");
				sb.append("file " + url + "\n");
				sb.append("duration " + time + "\n");
			}
			outputStream.write(sb.toString().getBytes());
			outputStream.close();
		} catch (Exception e) {
		}
		return path;
	}

	private String fixTssUrl(String url) {
		if (sourceUrl.contains("letv") || url.contains("letv")) {
			//乐视tss重置为iOS
			url = url.replace("&tss=no", "&tss=ios");
		}
		return url;
	}

	@Keep
	public static String le123HttpsGet(String url, String headers) {
		Le123HttpsClient loginOkHttpUtils = new Le123HttpsClient(MyApp.getInstance());
		return loginOkHttpUtils.get(url, headers);
	}

	@Keep
	public static String jr123HttpsGet(String url, String headers) {
		Jr123HttpsClient loginOkHttpUtils = new Jr123HttpsClient(MyApp.getInstance());
		return loginOkHttpUtils.get(url, headers);
	}

	/**
	 * 解密base64编码的数据
	 *
	 * @param result 待解密的内容
	 * @param key    密钥
	 */
	@Keep
	public static String decry_RC4(String result, String key) {
		result = bytesToString(rc4Crypt(Base64.decode(result, Base64.DEFAULT), key));

		return result;
	}

	/**
	 * 加密数据为base64
	 *
	 * @param result 待加密的内容
	 * @param key    密钥
	 */
	@Keep
	public static String encry_RC4(String result, String key) {
		result = Base64.encodeToString(rc4Crypt(result.getBytes(), key), Base64.DEFAULT);

		return result;
	}

	private static String bytesToString(byte[] baKeyword) {
		StringBuffer retValueBuffer = new StringBuffer(baKeyword.length);

		for (int i = 0; i < baKeyword.length; i++) {
			retValueBuffer.append((char) baKeyword[i]);
		}
		return retValueBuffer.toString();
	}

	/**
	 * 初始化加密密钥
	 */
	private static byte[] createKeyState(String key) {
		byte[] keyByte = key.getBytes();
		byte[] keyState = new byte[256];

		for (int i = 0; i < keyState.length; i++) {
			keyState[i] = (byte) i;
		}
		int keyDigit = 0;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + (keyByte[keyDigit] & 0xFF) + (keyState[i] & 0xFF)) & 0xFF;
			byte temp = keyState[i];
			keyState[i] = keyState[j];
			keyState[j] = temp;
			keyDigit = (keyDigit + 1) % keyByte.length;
		}
		return keyState;
	}

	/**
	 * 按照密钥进行加密或者解密
	 */
	private static byte[] rc4Crypt(byte[] content, String key) {
		byte[] keyState = createKeyState(key);
		byte[] inputByte = content;
		byte[] outputByte = new byte[content.length];
		for (int i = 0, x = 0, y = 0; i < inputByte.length; i++) {
			x = (x + 1) & 0xFF;
			y = (y + (keyState[x] & 0xFF)) & 0xFF;
			byte temp = keyState[x];
			keyState[x] = keyState[y];
			keyState[y] = temp;
			int keyDigit = (keyState[x] & 0xFF) + (keyState[y] & 0xFF);
			int xorIndex = keyDigit & 0xFF;
			byte xorDigit = keyState[xorIndex];
			byte data = inputByte[i];
			byte xorValue = (byte) (xorDigit ^ data);
			outputByte[i] = xorValue;
		}

		return outputByte;
	}
}
