package com.aldatia.ppy;

import android.app.Application;
import android.content.Context;

/**
 * The application: hands its context to the rest of the app.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
