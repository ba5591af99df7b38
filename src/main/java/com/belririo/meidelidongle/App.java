/*
 * Keeps the running Application in a static field for global access and initialises the StarrySky
 * player at process start.
 */
package com.belririo.meidelidongle;

import android.app.Application;

import com.lzx.starrysky.StarrySky;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StarrySky.init(this);
    }
}
