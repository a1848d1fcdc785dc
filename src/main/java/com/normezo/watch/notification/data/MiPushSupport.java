/*
 * Reads a package name by reflection from the extraNotification.targetPkg field of notifications
 * posted by the MI_PUSH_PKG_NAME package, and loads that package's app icon. retrieveAppIcon
 * chains retrieveTargetPkgName into Utils.retrieveAppIcon; a null at any step gives null.
 */
package com.normezo.watch.notification.data;

import android.app.Notification;
import android.content.Context;

import java.lang.reflect.Field;

public class MiPushSupport {
    
    private static final String MI_PUSH_PKG_NAME = "com.xiaomi.xmsf";
    
    /**
     * The constant comes first, so a null pkg returns false.
     */
    public static boolean isFromMiPush(String pkg) {
        return MI_PUSH_PKG_NAME.equals(pkg);
    }
    
    public static Utils.BitmapExtender retrieveAppIcon(Context context, Notification originalNotification) {
        if(context == null || originalNotification == null) {
            return null;
        }
        String pkg = retrieveTargetPkgName(originalNotification);
        if(pkg != null) {
            return Utils.retrieveAppIcon(context, pkg);
        }
        return null;
    }
    
    /**
     * Any failure, such as a null origin, a missing field or a null extraNotification, is caught
     * and logged, and null is returned.
     */
    public static String retrieveTargetPkgName(Notification origin) {
        
        try {
            Field f = origin.getClass().getField("extraNotification");
            Object obj = f.get(origin);
            Field f2 = obj.getClass().getDeclaredField("targetPkg");
            f2.setAccessible(true);
            String pkg = (String) f2.get(obj);
            return pkg;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
