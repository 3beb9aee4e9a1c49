/*
 * Calls one public no-argument method, found by a name from StringDecoder, on any object through
 * reflection, and returns its result as a String.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.lang.reflect.InvocationTargetException;

public final class ReflectUtils {
    /**
     * Every failure returns "" after printing the stack trace, and this includes a null obj, a
     * missing method and a non-String result (ClassCastException). A method that returns null
     * yields null.
     */
    public static String callStringMethod(Object obj) {
        String str;
        try {
            str = (String) obj.getClass().getMethod(StringDecoder.decode("")).invoke(obj);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            str = "";
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            str = "";
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            str = "";
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            str = "";
        } catch (Exception e5) {
            e5.printStackTrace();
            str = "";
        }
        return str;
    }
}
