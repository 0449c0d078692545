/*
 * One static slot for the context; it reads null until setContext runs, and the tests clear it to
 * push callers onto their fallback paths.
 */
package com.jaldara.keguanelema;

import android.content.Context;

/**
 * Holds the application context, set by AppActivity when it starts.
 */
public class AppContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
