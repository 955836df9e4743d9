/*
 * Finds installed services whose simple class name starts with IoToolSyncService, and reads
 * display properties from content providers named after them. listSyncServices returns a sorted
 * array of class name and package pairs. The two getters build a provider URI from such a pair and
 * read one column from the first row.
 */
package io.mellevex.iotool.library.lookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SyncServiceUtils {

    /**
     * Each match is stored as the string className ##### packageName, so a case-insensitive sort
     * orders by class name and then by package. Splitting on the separator recovers the pair; for
     * example, IoToolSyncServiceFoo ##### com.example.app becomes [IoToolSyncServiceFoo,
     * com.example.app].
     */
    public static String[][] listSyncServices(Context context) {
        List serviceList = new ArrayList();

        PackageManager pm = context.getPackageManager();
        // GET_SERVICES fills each PackageInfo's services array, which is null for packages that
        // declare none.
        List packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);

        Iterator pkgIter = packages.iterator();
        for (; pkgIter.hasNext(); ) {
            PackageInfo pi = (PackageInfo)pkgIter.next();

            ServiceInfo[] serviceInfos = pi.services;
            if (serviceInfos != null) {
                for (ServiceInfo s : serviceInfos) {
                    // lastIndexOf returns -1 when the name has no dot, and adding 1 then keeps the
                    // whole name.
                    String className = s.name.substring(s.name.lastIndexOf(".") + 1);

                    if (className.startsWith("IoToolSyncService")) {
                        if (!serviceList.contains(className)) {
                            serviceList.add(className + " ##### " + s.packageName);
                        }
                    }
                }
            }
        }

        Collections.sort(serviceList, String.CASE_INSENSITIVE_ORDER);

        // Creates a String[n][2] with every inner array allocated, so each row can be assigned
        // directly; with no matches the result is an empty outer array.
        String[][] result = (String[][]) Array.newInstance(String.class, new int[]{serviceList.size(), 2});
        for (int i=0; i<serviceList.size(); i++) {
            String[] parts = ((String)serviceList.get(i)).split(" ##### ");
            result[i][0] = parts[0];
            result[i][1] = parts[1];
        }

        return result;

    }

    public static String getProviderName(Context context, String className, String packageName) {
        String result = "";

        String providerName = "content://" + packageName + "." + className + "Provider/properties";
        Uri providerUri = Uri.parse(providerName);
        Cursor cursor = context.getContentResolver().query(providerUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("name");

                result = cursor.getString(nameColumn);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Performs the same provider lookup as getProviderName but reads the developer column; it also
     * returns the empty string when there is no cursor or no row.
     */
    public static String getProviderDeveloper(Context context, String className, String packageName) {
        String result = "";

        String providerName = "content://" + packageName + "." + className + "Provider/properties";
        Uri providerUri = Uri.parse(providerName);
        Cursor cursor = context.getContentResolver().query(providerUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int developerColumn = cursor.getColumnIndex("developer");

                result = cursor.getString(developerColumn);
            }
            cursor.close();
        }

        return result;
    }
}
