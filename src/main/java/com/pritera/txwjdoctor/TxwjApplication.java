package com.pritera.txwjdoctor;

import android.app.Application;

import org.xutils.x;

/**
 * The app's start: sets up xUtils before any screen sends a request.
 */
public class TxwjApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
