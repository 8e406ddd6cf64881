package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for SafeDK's hook that runs before the application's onCreate: SafeDK's ad monitoring
 * is not rebuilt, so it does nothing.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {}
}
