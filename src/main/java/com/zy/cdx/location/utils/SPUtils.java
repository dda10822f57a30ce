/*
 * Wraps Android SharedPreferences for one private file named by FILE_NAME, so every method here
 * reads or writes the same store. The generic put and get dispatch on the runtime type of the
 * value or default, while each typed put and get method handles one type. The generic put, remove
 * and clear save through SharedPreferencesCompat, which calls apply when it can and otherwise
 * commit. The typed put methods always commit and report success.
 */
package com.zy.cdx.location.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * Changing this name points every method at a different file, so values saved earlier are no
     * longer seen.
     */
    public static final String FILE_NAME = "efun_data";

    /**
     * Public but always throws, so the class is used only through its static methods.
     */
    public SPUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * SP中写入各种类型的数据
     *
     * @param context context
     * @param key     SP的key
     * @param object  SP存储的数据
     */
    public static void put(Context context, String key, Object object) {

        // Types are tested in the order String, Integer, Boolean, Float, Long. Any other value,
        // such as a Double 3.5, is saved as its toString() text "3.5", so it reads back only
        // through a String default.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // Saved through the compat helper rather than a direct commit, so the write is not awaited
        // and no success flag is returned.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * SP中读取各种类型的数据
     *
     * @param context       context
     * @param key           SP 的key
     * @param defaultObject 如果没有此值的默认内容
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default decides both which getter runs and the type returned; a null default, or one
        // of an unlisted type such as Double, returns null without reading.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context context
     * @param key     SP 的key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context context
     */
    public static void clear(Context context) {
        // Empties the whole file, including keys written by the typed methods.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context context
     * @param key     SP的key
     * @return
     */
    public static boolean contains(Context context, String key) {
        // Checks only presence, whatever type the value was stored as.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        // Returns every entry of the file, each value keeping the type it was stored with.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Description:保存字符串
     */
    public static boolean putString(Context context, String name, String value) {
        // Unlike put, the typed setters call commit, which writes synchronously and returns
        // whether it succeeded.
        SharedPreferences.Editor settings = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        settings.putString(name, value);
        return settings.commit();
    }

    /**
     * Description:获取字符串
     */
    public static String getString(Context context, String name) {
        // A missing key reads as the empty string.
        return getString(context, name, "");
    }

    /**
     * Description:获取字符串
     */
    public static String getString(Context context, String name,
                                   String defaultValue) {
        // Reading a key that was stored under another type makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(name, defaultValue);
    }

    /**
     * Description:保存整型
     */
    public static boolean putInt(Context context, String name, int value) {
        SharedPreferences.Editor settings = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        settings.putInt(name, value);
        return settings.commit();
    }

    /**
     * Description:获取整型
     */
    public static int getInt(Context context, String name) {
        // A missing key reads as -1, which a caller cannot tell apart from a stored -1 without
        // calling contains.
        return getInt(context, name, -1);
    }

    /**
     * Description:获取整型
     */
    public static int getInt(Context context, String name, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt(name, defaultValue);
    }

    /**
     * Description:保存长整型
     */
    public static boolean putLong(Context context, String name, long value) {
        SharedPreferences.Editor settings = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        settings.putLong(name, value);
        return settings.commit();
    }

    /**
     * Description:获取长整型
     */
    public static long getLong(Context context, String name) {
        return getLong(context, name, -1);
    }

    /**
     * Description:获取长整型
     */
    public static long getLong(Context context, String name,
                               long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getLong(name, defaultValue);
    }

    /**
     * Description:保存浮点型
     */
    public static boolean putFloat(Context context, String name, float value) {
        SharedPreferences.Editor settings = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        settings.putFloat(name, value);
        return settings.commit();
    }

    /**
     * Description:浮点型
     */
    public static float getFloat(Context context, String name) {
        // The int literal -1 widens to -1.0f as the float default.
        return getFloat(context, name, -1);
    }

    /**
     * Description:浮点型
     */
    public static float getFloat(Context context, String name,
                                 float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getFloat(name, defaultValue);
    }

    /**
     * Description:保存布尔值
     */
    public static boolean putBoolean(Context context, String name,
                                     boolean value) {
        SharedPreferences.Editor settings = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        settings.putBoolean(name, value);
        return settings.commit();
    }

    /**
     * Description:获取布尔值
     */
    public static boolean getBoolean(Context context, String name) {
        return getBoolean(context, name, false);
    }

    /**
     * Description:获取布尔值
     */
    public static boolean getBoolean(Context context, String name,
                                     boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(name, defaultValue);
    }

    /**
     *  兼容 SharedPreferencesUtils#apply
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the helper class loads; it is null when Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * Uses reflection so the code still loads where Editor lacks apply.
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Calls apply when it was found and returns at once. If apply is missing, or the
         * reflective call throws one of the caught exceptions, it falls back to a blocking commit,
         * so the edit is still saved.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
