/*
 * Stores and reads typed values in the private preferences file "rjtv", choosing the
 * SharedPreferences accessor from the runtime type of the value or of the default. The user
 * getters wrap get with fixed keys and defaults. Writes go through EditorCompat, which prefers
 * apply and falls back to commit. Each call opens the file by name through MyApp.getInstance().
 */
package com.evrovex.aikan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovex.aikan.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {

    public static String getUserId() {
        return (String) PreferenceUtils.get("userid", "");
    }

    public static String getUserSex() {
        // When no sex is stored, the default "男" is returned.
        return (String) PreferenceUtils.get("user_sex", "男");
    }

    public static String getUserName() {
        return (String) PreferenceUtils.get("user_nickname", "");
    }

    public static String getUserIcon() {
        return (String) PreferenceUtils.get("user_icon", "");
    }

    public static void put(String key, Object object) {
        try {
            SharedPreferences sp = MyApp.getInstance().getSharedPreferences("rjtv", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Each supported type goes to its typed setter; anything else, null included, is saved
            // as a string by concatenation, so null becomes "null" and a Double 1.5 becomes "1.5".
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, ((Integer) object).intValue());
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) object).booleanValue());
            } else if (object instanceof Float) {
                editor.putFloat(key, ((Float) object).floatValue());
            } else if (object instanceof Long) {
                editor.putLong(key, ((Long) object).longValue());
            } else {
                editor.putString(key, object + "");
            }
            // Any failure in this block is printed and swallowed, so a caller cannot tell that a
            // write failed.
            EditorCompat.apply(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default decides the type read: get("n", 0) reads an int. A default of any other type, or
     * null, is returned as it is without reading the file. If the stored value's type differs from
     * the default's, SharedPreferences throws ClassCastException, and this method does not catch
     * it.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = MyApp.getInstance().getSharedPreferences("rjtv", Context.MODE_PRIVATE);
        Object res = defaultObject;
        if ((defaultObject instanceof String)) {
            res = sp.getString(key, (String) defaultObject);
        } else if ((defaultObject instanceof Integer)) {
            res = Integer.valueOf(sp.getInt(key, ((Integer) defaultObject).intValue()));
        } else if ((defaultObject instanceof Boolean)) {
            res = Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        } else if ((defaultObject instanceof Float)) {
            res = Float.valueOf(sp.getFloat(key, ((Float) defaultObject).floatValue()));
        } else if ((defaultObject instanceof Long)) {
            res = Long.valueOf(sp.getLong(key, ((Long) defaultObject).longValue()));
        }
        return res;
    }

    public static void remove(String key) {
        SharedPreferences sp = MyApp.getInstance().getSharedPreferences("rjtv", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static boolean contains(String key) {
        SharedPreferences sp = MyApp.getInstance().getSharedPreferences("rjtv", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    private static class EditorCompat {
        /**
         * Looked up once in the static initializer below; null when Editor has no public apply
         * method.
         */
        private static final Method applyMethod;

        private static Method findApplyMethod() {
            Method method;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException e) {
                method = null;
            }
            return method;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply updates memory at once and writes to disk in the background; if the method
                // is absent or the reflective call fails, control falls through to commit, which
                // writes synchronously.
                if (applyMethod != null) {
                    applyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalArgumentException localIllegalArgumentException) {
            } catch (IllegalAccessException localIllegalAccessException) {
            } catch (InvocationTargetException localInvocationTargetException) {
            }
            editor.commit();
        }

        static {
            applyMethod = findApplyMethod();
        }
    }
}
