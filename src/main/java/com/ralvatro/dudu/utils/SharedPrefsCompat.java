/*
 * Saves SharedPreferences edits with apply when the Editor has that method, and with commit
 * otherwise. The method is looked up once by reflection when the class loads, then reused on every
 * call.
 */
package com.ralvatro.dudu.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SharedPrefsCompat
{
    /**
     * Null when Editor has no apply method; every call then goes straight to commit.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod()
    {
        Method method;
        try
        {
            method = android.content.SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
        }
        catch(NoSuchMethodException exception)
        {
            method = null;
        }
        return method;
    }

    public static void applyOrCommit(android.content.SharedPreferences.Editor editor)
    {
        if(applyMethod != null)
            try
            {
                // Returns only after apply was invoked; any reflection exception drops through to
                // commit.
                applyMethod.invoke(editor, new Object[0]);
                return;
            }
            catch(IllegalArgumentException ignored) { }
            catch(IllegalAccessException ignored) { }
            catch(InvocationTargetException ignored) { }
        // apply 不可用或调用失败时回退到 commit
        editor.commit();
    }
}
