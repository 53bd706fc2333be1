package com.evrovex.aikan.ui;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Method;

/** Finds views by what the user sees, for the community, catalog and search job tests. */
public final class TestViews {

    private TestViews() {
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        // contentEquals compares any CharSequence, a Spanned too, by its characters; isShown also
        // rules out a view whose ancestor is hidden.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The direct child of list that holds view (the row a user taps). */
    public static View rowOf(View view, ViewGroup list) {
        View row = view;
        // view must sit under list; otherwise the climb leaves the view tree and fails.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The row of the nearest list (RecyclerView or AdapterView) that holds view: what a user taps. */
    public static View rowOf(View view) {
        View row = view;
        // Stops at the first list ancestor, so within nested lists the row belongs to the
        // innermost one.
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A tap on an article picture: its script calls android.openImage(ori_link), as a WebView would. */
    public static void tapImage(WebView web, String oriLink) throws Exception {
        Object android = shadowOf(web).getJavascriptInterface("android");
        Method open = android.getClass().getMethod("openImage", String.class);
        // Only a method a page script could reach, one with @JavascriptInterface, is called;
        // otherwise the tap does nothing. setAccessible lets the call through when the interface's
        // class is not public.
        if (open.isAnnotationPresent(JavascriptInterface.class)) {
            open.setAccessible(true);
            open.invoke(android, oriLink);
        }
    }
}
