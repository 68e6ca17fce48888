// Stand-in for the maker's FyBaseApplication (com.galvotec.fycommon), a library no registry serves;
// written only from its callers in src/main/java.
package com.galvotec.fycommon;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import org.xutils.x;

/**
 * Base Application of the app (QhNewMeetingApp extends it). It initialises xUtils, which the app
 * uses through x.image() without initialising it anywhere itself, and reports the installed
 * version (read by the settings screens as {@code version}/{@code getVersion()} and
 * {@code versionCode}/{@code getVersionCode()}).
 */
public class FyBaseApplication extends Application {

    private static volatile FyBaseApplication running;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        x.Ext.init(this);
    }

    @Override
    public void onTerminate() {
        if (running == this) {
            running = null;
        }
        super.onTerminate();
    }

    /**
     * The application now running, for the library's own classes that have no Context of their
     * own (FyPreference); null before onCreate. The app's code does not call this.
     */
    public static FyBaseApplication running() {
        return running;
    }

    /** The versionName of this package as installed, e.g. "1.0.230519"; null if the manifest gives none. */
    public String getVersion() {
        return packageInfo().versionName;
    }

    /** The versionCode of this package as installed. */
    public int getVersionCode() {
        return (int) PackageInfoCompat.getLongVersionCode(packageInfo());
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed, so this means the system lost track of it.
            throw new IllegalStateException("package " + getPackageName() + " is not installed", e);
        }
    }
}
