package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.TextUtils;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.constants.AppConstants;
import com.evrovex.aikan.entity.ConfigEntity;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ParserResourcesTest {

    @Test
    public void parserWithoutBundleFetchesItFromTheConfigUrlThenResolves() {
        TestSupport.startBackend();
        File kept = new File(MyApp.getInstance().getFilesDir(), AppConstants.JS_BUNDLE_FILE);
        // Both the kept file and the in-memory bundle are cleared, which forces the parser to
        // fetch the bundle from the config URL.
        kept.delete();
        MyApp.jsBundle = null;
        final List<ParseResult> results = new ArrayList<>();
        JsParser parser = new JsParser();
        // Only parse results are collected. Every other callback is ignored.
        parser.setListener(new JsParser.ParseListener() {
            public void onSourceList(JsParseError error) { }
            public void onParseResult(ParseResult result) { results.add(result); }
            public void onResult(Bundle result) { }
            public void onMusicResult(Bundle result) { }
            public void onError(String code, String msg) { }
            public void onDownloadError(String code, String msg) { }
        });

        parser.parseVideo("http://api.videoapp.example/play/s2001/1.html", false);
        // The wait covers both copies, the in-memory string and the file on disk.
        assertTrue(TestSupport.waitUntil(() -> !TextUtils.isEmpty(MyApp.jsBundle) && kept.isFile()));
        // The file content must match the in-memory bundle exactly.
        assertEquals(MyApp.jsBundle, FileUtils.readFile(kept));
        // kept after the MD5 check against the config's
        assertEquals(config().js.mdfive, md5(kept));

        parser.parseVideo("http://api.videoapp.example/play/s2001/2.html", false);
        // the first parse may have run before the bundle arrived (its error source); the second resolves
        assertTrue(TestSupport.waitUntil(() -> results.size() == 2));
        // The URLs are compared as a list string, so both their order and their suffixes matter.
        assertEquals("[defini://http://api.videoapp.example/media/s2001-2.mp4#flv, defini://http://api.videoapp.example/media/s2001-2.m3u8#mp4]",
                results.get(1).urls.toString());
    }

    @Test
    public void homeStartFetchesTheConfigsParserPluginChecksItsMd5AndInstallsIt() {
        TestSupport.startBackend();
        // The test needs the config to carry a plugin MD5 to compare the installed file against.
        String mdfive = config().jdkinfo.mdfive;
        assertFalse(TextUtils.isEmpty(mdfive));
        Robolectric.buildActivity(HomeTabActivity.class).setup();
        File plugin = new File(MyApp.getInstance().getFilesDir(), ResourceUpdater.DEX_PLUGIN + ".apk");
        // The plugin must be written to filesDir as DEX_PLUGIN + ".apk", match the config's MD5,
        // and be registered with RePlugin.
        assertTrue(TestSupport.waitUntil(() -> mdfive.equals(md5(plugin)) && RePlugin.getPluginInfo(ResourceUpdater.DEX_PLUGIN) != null));
    }

    /**
     * Each call fetches the config from the backend again and blocks until it arrives.
     */
    private static ConfigEntity config() {
        return ApiFactory.getHomeApi().getConfigKeys().toBlocking().first();
    }

    private static String md5(File file) {
        try {
            return CommonUtils.md5Hex(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            // A missing or unreadable file gives "", so a wait that compares it against the
            // config's MD5 keeps polling.
            return "";
        }
    }
}
