package com.velbera.lib_base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.room.Room;

import com.danikula.videocache.HttpProxyCacheServer;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.velbera.lib_base.db.database.AppRoomBase;
import com.velbera.lib_base.tts.TTSManager;

/**
 * Base of the app's Application: holds the application context, the Room database, the shared TTS manager
 * and the video cache proxy, and keeps AppManager's activity stack.
 */
public class BaseApplication extends Application {
    public static Context appContext;
    private static BaseApplication instance;
    private static AppRoomBase database;
    private static TTSManager ttsManager;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        database = Room.databaseBuilder(appContext, AppRoomBase.class, "jieyi_database").build();
        // the speech SDK is set up before the shared TTS manager creates its synthesizer (app id placeholder as in
        // CustomFloatingView / VoiceToTextManager)
        SpeechUtility.createUtility(appContext, SpeechConstant.APPID + "=YOUR_APP_ID");
        ttsManager = new TTSManager(null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.create().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.create().removeActivity(activity);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContextObject() {
        return appContext;
    }

    public static AppRoomBase getDatabase() {
        return database;
    }

    public static TTSManager getTtsManager() {
        return ttsManager;
    }

    /** The video cache proxy, created on first use. */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
