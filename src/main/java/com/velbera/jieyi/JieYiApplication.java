package com.velbera.jieyi;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.velbera.lib_base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's Application: BaseApplication creates what the screens read from it (TTS, Room database);
 * this starts the router that opens the screens by path.
 */
public class JieYiApplication extends BaseApplication {
    /** The route tables arouter-compiler writes for this app (module name "app") and those arouter-api ships. */
    private static final String[] ROUTE_TABLES = {"Root$$app", "Providers$$app", "Interceptors$$app",
            "Root$$arouterapi", "Providers$$arouterapi"};

    @Override
    public void onCreate() {
        super.onCreate();
        cacheRouteTables();
        ARouter.init(this);
    }

    /**
     * ARouter looks for its route tables by scanning the APK's dex files, or takes them from its cache
     * when the app version has not changed. Where the tables are plain classes (a JVM run has no dex
     * files), the cache is where to hand them over.
     */
    private void cacheRouteTables() {
        Set<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            String name = Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + "$$" + table;
            try {
                Class.forName(name, false, getClassLoader());
                tables.add(name);
            } catch (ClassNotFoundException e) {
                // a table with no entries is not generated
            }
        }
        // on the device ARouter's own dex scan finds the tables of every module
        if (tables.isEmpty() || "Dalvik".equals(System.getProperty("java.vm.name"))) {
            return;
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit();
            cache.putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // ARouter then scans as usual
        }
    }
}
