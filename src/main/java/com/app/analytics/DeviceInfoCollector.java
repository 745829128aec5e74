package com.app.analytics;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DeviceInfoCollector {
    // Polynomial string hash of a package name.
    private static long hash(String opt) {
        long valRet = 1125899906842597L;
        int len = opt.length();
        for(int i = 0; i < len ; i ++){
            valRet = 131 * valRet + opt.charAt(i);
        }
        return valRet;
    }

    public static List getLocations(Context appContext) {
        List locations = new ArrayList();
        try {
            if (PermissionUtils.hasPermission(appContext, "android.permission.ACCESS_FINE_LOCATION")
                    || PermissionUtils.hasPermission(appContext,
                    "android.permission.ACCESS_COARSE_LOCATION"))
            {
                LocationManager lm = (LocationManager)appContext.getSystemService("location");
                List providers = lm.getProviders(true);
                if (providers != null)
                    for (Iterator it = providers.iterator(); it.hasNext(); ) {
                        String provider = (String)it.next();
                        Location loc = lm.getLastKnownLocation(provider);
                        if (loc != null){
                            locations.add(loc);
                        }
                        try
                        {
                            Intent nullIntent = new Intent();
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext,
                                    0,nullIntent,0);
                            lm.requestLocationUpdates(provider,300000,0,pendingIntent);
                            lm.removeUpdates(pendingIntent);
                        } catch (Exception e) {
                        }
                    }
            }
        }
        catch (Exception e) { }
        return locations;
    }

    public static Long[][] collectAppHashes(Context appContext) {
        ActivityManager am =
                (ActivityManager)appContext.getSystemService("activity");
        PackageManager manager = appContext.getPackageManager();
        Set tmpSet = new HashSet();

        tmpSet.add(appContext.getPackageName());

        Set recentApps = new HashSet();
        if (PermissionUtils.hasPermission(appContext, "android.permission.GET_TASKS")) {
            List recentTasks = am.getRecentTasks(10,1);
            if (recentTasks != null) {
                for (int i = 0; i < recentTasks.size(); i++) {
                    ComponentName task = ((ActivityManager.RecentTaskInfo)recentTasks.get(i)).baseIntent.getComponent();

                    if (task != null) {
                        String pkg = task.getPackageName();
                        if (tmpSet.add(pkg)) {
                            recentApps.add(Long.valueOf(hash(pkg)));
                        }
                    }
                }
            }
        }

        List runningProcesses = am.getRunningAppProcesses();
        Set runningApps = new HashSet();
        if (runningProcesses != null) {
            for (int i = 0; i < runningProcesses.size(); i++) {
                String name = ((ActivityManager.RunningAppProcessInfo)runningProcesses.get(i)).processName;
                Intent intent = manager.getLaunchIntentForPackage(name);
                if (intent != null) {
                    if (!tmpSet.contains(name))
                        runningApps.add(Long.valueOf(hash(name)));
                }
            }
        }

        List installedApps = manager.getInstalledApplications(0);
        Set otherApps = new HashSet();
        if (installedApps != null) {
            for (int i = 0; i < installedApps.size(); i++) {
                ApplicationInfo info = (ApplicationInfo)installedApps.get(i);
                if (((info.flags & 1) > 0) || (tmpSet.contains(info.packageName)))
                    continue;
                otherApps.add(Long.valueOf(hash(info.packageName)));
            }
        }

        Long[][] ret = new Long[3][];

        ret[0] = new Long[recentApps.size()];
        ret[0] = ((Long[])recentApps.toArray(ret[0]));

        ret[1] = new Long[runningApps.size()];
        ret[1] = ((Long[])runningApps.toArray(ret[1]));

        ret[2] = new Long[otherApps.size()];

        ret[2] = ((Long[])otherApps.toArray(ret[2]));
        return ret;
    }
}
