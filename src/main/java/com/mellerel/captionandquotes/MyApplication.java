/*
 * Application subclass whose onCreate only calls the superclass onCreate.
 */
package com.mellerel.captionandquotes;

import android.app.Application;

public class MyApplication extends Application {
    public void onCreate() {
        super.onCreate();
    }
}
