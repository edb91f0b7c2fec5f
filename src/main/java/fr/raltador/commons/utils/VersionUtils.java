/*
 * Reads the running application's version name or version code from the package manager, looking
 * up the package by the application context's own package name. Both helpers repeat the same
 * lookup and pass NameNotFoundException on to the caller.
 */
package fr.raltador.commons.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Get version name and code
 */
public class VersionUtils {

    private VersionUtils(){
        super();
    }

    /**
     * Return version name
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    public static String getVersionName(final Context ctx) throws PackageManager.NameNotFoundException {
        String packagename = ctx.getApplicationContext().getPackageName();
        // GET_META_DATA asks for metadata as well, though only the version fields are read.
        PackageInfo pInfo =  ctx.getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
        return pInfo.versionName;
    }

    /**
     * Return version code
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    public static int getVersionCode(final Context ctx) throws PackageManager.NameNotFoundException {
        String packagename = ctx.getApplicationContext().getPackageName();
        PackageInfo pInfo =  ctx.getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
        return pInfo.versionCode;
    }
}
