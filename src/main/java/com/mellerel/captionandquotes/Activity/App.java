/*
 * Application subclass that installs MultiDex when the base context is attached, then on create
 * logs, runs the DexBridge hook and calls safedk_App_onCreate, which runs Application.onCreate and
 * stores the instance for getContext.
 */
package com.mellerel.captionandquotes.Activity;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class App extends MultiDexApplication {

    /**
     * Null until safedk_App_onCreate has run, so getContext returns null before then.
     */
    private static Context context;

    // Body of onCreate, moved out by the SafeDK instrumentation
    public static void safedk_App_onCreate(App app) {
        app.superOnCreate();
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/mellerel/captionandquotes/Activity/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_App_onCreate(this);
    }

    /**
     * Gives the static safedk_App_onCreate a way to reach super.onCreate, which a static method
     * cannot call directly.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
