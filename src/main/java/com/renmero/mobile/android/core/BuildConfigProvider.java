package com.renmero.mobile.android.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Build facts of the installed app, read from its package: whether it is a debuggable build and its version.
 */
@Singleton
public class BuildConfigProvider {

    private final boolean debug;
    private final int versionCode;
    private final String versionName;

    @Inject
    public BuildConfigProvider(@ApplicationContext Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        debug = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            // Not installed as a package: no version is known.
        }
        if (packageInfo == null) {
            versionCode = 0;
            versionName = "";
        } else {
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? (int) packageInfo.getLongVersionCode()
                    : packageInfo.versionCode;
            versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Crash reports are collected from release builds only.
     */
    public boolean isCrashlyticsEnabled() {
        return !debug;
    }

    public int versionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
