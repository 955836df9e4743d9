package io.mellevex.iotool.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.mellevex.iotool.library.ResourceIds;

/**
 * Provides some useful common functions
 * 
 * 
 */
public class IoToolUtils {

	/**
	 * Sets the activity window to a 32-bit pixel format with dithering
	 * 
	 * @param activity
	 *            Activity whose window is to change
	 */
	public static void setTranslucent(Activity activity) {
		// Set window pixel format and dithering
		activity.getWindow().setFormat(PixelFormat.RGBA_8888);
		// Dithering reduces color banding when drawing into this 32-bit format.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	/**
	 * Returns the service name for a given sensor name
	 * 
	 * @param sensor
	 *            Sensor name
	 * @return Sensor service name
	 */
	public static String getServiceName(String sensor) {
		// Append sensor name to sensor service name
		return "IoToolSensorService" + sensor;
	}

	/**
	 * Returns the package name for a given sensor
	 * 
	 * @param context
	 *            The current context
	 * @param sensor
	 *            The sensor name
	 * @param sensorServices
	 *            Array of sensor services installed
	 * @return The package name, or an empty string if not found
	 */
	public static String lookupPackage(Context context, String sensor, String[][] sensorServices) {
		String result = "";

		// Search for sensor in the list of services
		for (String[] svc : sensorServices) {
			// The first match wins. An unknown sensor returns "", which the query methods then put
			// in place of the package part of the URI.
			if (svc[0].compareTo(sensor) == 0) {
				result = svc[1];
				break;
			}
		}

		return result;
	}

	/**
	 * List all applications that implement the sensor service interface
	 * 
	 * @param context
	 *            Current context
	 * 
	 * @return Array of sensor names and package names
	 */
	public static String[][] listSensorServices(Context context) {
		// List of strings, in the format 'sensorname ##### packagename'
		List<String> sensorServices = new ArrayList<String>();

		// Get list of installed packages
		PackageManager pm = context.getPackageManager();
		// Without GET_SERVICES, pinfo.services is null for every package.
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);

		// Go through application packages
		for (PackageInfo pinfo : packages) {
			// list of service classes inside app
			ServiceInfo[] services = pinfo.services;

			// ignore apps without services
			if (services != null) {
				// go through services
				for (ServiceInfo service : services) {
					// Get service name, and check if it is a sensor service
					String servicename = service.name.substring(service.name.lastIndexOf(".") + 1);
					// Only the simple class name after the last dot is matched. substring(19)
					// removes the 19-character "IoToolSensorService" prefix, so
					// IoToolSensorServiceHeart gives Heart.
					if (servicename.startsWith("IoToolSensorService")) {
						// Get only the base name of the sensor, and avoid
						// duplicates
						String basename = servicename.substring(19);
						if (!sensorServices.contains(basename)) {
							// add service to list
							sensorServices.add(basename + " ##### " + service.packageName);
						}
					}
				}
			}
		}

		// Sort services by name
		Collections.sort(sensorServices, String.CASE_INSENSITIVE_ORDER);

		// Generate the final list with both names
		String[][] result = new String[sensorServices.size()][2];
		// Pairs were stored as "name ##### package" so they sort by name and then split back.
		// Neither part may contain the separator.
		for (int i = 0; i < sensorServices.size(); i++) {
			String[] svc = sensorServices.get(i).split(" ##### ");
			result[i][0] = svc[0];
			result[i][1] = svc[1];
		}

		return result;
	}

	/**
	 * List all applications that implement the action provider interface
	 * 
	 * @param context
	 *            Current context
	 * 
	 * @return Array of action receiver names and package names
	 */
	public static String[][] listActionProviders(Context context) {
		// List of strings, in the format '<action receiver> ##### packagename'
		List<String> actionReceivers = new ArrayList<String>();

		// Get list of installed packages
		PackageManager pm = context.getPackageManager();
		// Without GET_RECEIVERS, pinfo.receivers is null for every package.
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_RECEIVERS);

		// Go through application packages
		for (PackageInfo pinfo : packages) {
			// list of receiver classes inside app
			ActivityInfo[] receivers = pinfo.receivers;

			// ignore apps without receivers
			if (receivers != null) {
				// go through receivers
				for (ActivityInfo receiver : receivers) {
					// Get receiver name, and check if it is an action provider
					String receivername = receiver.name.substring(receiver.name.lastIndexOf(".") + 1);
					// Unlike sensor services, the full class name is kept as the first element and
					// used for sorting.
					if (receivername.startsWith("IoToolActionProvider")) {
						// Avoid duplicates
						if (!actionReceivers.contains(receivername)) {
							// add service to list
							actionReceivers.add(receiver.name + " ##### " + receiver.packageName);
						}
					}
				}
			}
		}

		// Sort receivers by name
		Collections.sort(actionReceivers, String.CASE_INSENSITIVE_ORDER);

		// Generate the final list with both names
		String[][] result = new String[actionReceivers.size()][2];
		for (int i = 0; i < actionReceivers.size(); i++) {
			String[] rec = actionReceivers.get(i).split(" ##### ");
			result[i][0] = rec[0];
			result[i][1] = rec[1];
		}

		return result;
	}

	/**
	 * Generates an array of the different package names found in a list of
	 * name-package pairs
	 * 
	 * @param namePackagePairs
	 *            The name-package pairs list
	 * 
	 * @return Array of package names
	 */
	public static String[] getPackageNames(String[][] namePackagePairs) {
		// The set drops repeated packages. The array order follows the HashSet, not the input.
		Set<String> pkgNames = new HashSet<String>();
		for (String[] pair : namePackagePairs) {
			pkgNames.add(pair[1]);
		}

		return pkgNames.toArray(new String[pkgNames.size()]);
	}

	/**
	 * Gets the action raw json stored in the given action provider
	 * 
	 * @param context
	 *            The current context
	 * @param appPkg
	 *            The application package name
	 * @return The raw json from the action types table, or null
	 */
	public static String getActionRawJson(Context context, String appPkg) {
		String result = null;

		// Generate the uri that represents the action types table
		String uriStr = "content://" + appPkg + ".ActionProvider/action_types";
		Uri uri = Uri.parse(uriStr);

		// Query the ActionProvider to get the action raw json
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		// Only the first row is read. A null cursor or an empty table returns null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Get result
				result = cursor.getString(cursor.getColumnIndex("action_raw_json"));
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * Queries a sensor service content provider for the properties information
	 * 
	 * @param context
	 *            The current context
	 * @param sensor
	 *            Name of the sensor
	 * @param sensorServices
	 *            Array with sensor-package names
	 * 
	 * @return A cursor to the properties table
	 */
	public static Cursor queryProperties(Context context, String sensor, String[][] sensorServices) {
		// Generate the uri that represents the properties table
		String packageName = lookupPackage(context, sensor, sensorServices);
		String uriStr = "content://" + packageName + "." + getServiceName(sensor) + "Provider/" + "properties";
		Uri uri = Uri.parse(uriStr);

		// Query the properties table
		return context.getContentResolver().query(uri, null, null, null, null);
	}

	/**
	 * Queries a sensor service content provider for the profiles information
	 * 
	 * @param context
	 *            The current context
	 * @param sensor
	 *            Name of the sensor
	 * @param sensorServices
	 *            Array with sensor-package names
	 * 
	 * @return A cursor to the profiles table
	 */
	public static Cursor queryProfiles(Context context, String sensor, String[][] sensorServices) {
		// Generate the uri that represents the profiles table
		String packageName = lookupPackage(context, sensor, sensorServices);
		// Same authority as queryProperties, on the profiles table. The caller closes the cursor.
		String uriStr = "content://" + packageName + "." + getServiceName(sensor) + "Provider/" + "profiles";
		Uri uri = Uri.parse(uriStr);

		// Query the profiles table
		return context.getContentResolver().query(uri, null, null, null, null);
	}

	/**
	 * Queries a sensor service content provider for the readings information
	 * 
	 * @param context
	 *            The current context
	 * @param sensor
	 *            Name of the sensor
	 * @param sensorServices
	 *            Array with sensor-package names
	 * 
	 * @return A cursor to the readings table
	 */
	public static Cursor queryReadings(Context context, String sensor, String[][] sensorServices) {
		// Generate the uri that represents the readings table
		String packageName = lookupPackage(context, sensor, sensorServices);
		// Same authority as queryProperties, on the readings table. The caller closes the cursor.
		String uriStr = "content://" + packageName + "." + getServiceName(sensor) + "Provider/" + "readings";
		Uri uri = Uri.parse(uriStr);

		// Query the readings table
		return context.getContentResolver().query(uri, null, null, null, null);
	}

	/**
	 * List all readings provided by the specified sensor service
	 * 
	 * @param context
	 *            Current context
	 * @param name
	 *            Sensor service name
	 * @param sensorServices
	 *            Array with sensor-package names
	 * 
	 * @return Array of sensor readings
	 */
	public static String[][] listReadings(Context context, String name, String[][] sensorServices) {
		// List string readings
		List<String> readingList = new ArrayList<String>();
		Cursor cursor = queryReadings(context, name, sensorServices);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Add all readings found
				String typename = cursor.getString(cursor.getColumnIndex("name")) + " ##### "
						+ cursor.getString(cursor.getColumnIndex("id"));
				readingList.add(typename);
			} while (cursor.moveToNext());
		}

		// Closes cursor
		if (cursor != null) cursor.close();

		// Sort names by name
		Collections.sort(readingList, String.CASE_INSENSITIVE_ORDER);

		// Generate the final list
		String[][] result = new String[readingList.size()][2];
		for (int i = 0; i < readingList.size(); i++) {
			// After sorting by name, each row is [name, id].
			result[i] = readingList.get(i).split(" ##### ");
		}

		return result;
	}

	/**
	 * Queries the name of a property for a given sensor, by calling its own
	 * provider
	 * 
	 * @param context
	 *            The current context
	 * @param sensor
	 *            The sensor name
	 * 
	 * @return The name of the property
	 */
	public static String queryPropertyName(Context context, String sensor) {
		// Generate the uri that represents the properties table
		String uriStr = "content://" + context.getPackageName() + "." + getServiceName(sensor) + "Provider/"
				+ "properties";
		// Uses this app's own package, not a looked-up one, so the provider must belong to the
		// calling app.
		Uri uri = Uri.parse(uriStr);

		// Query the properties table
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		// Only the first row's name is used. An empty table gives "".
		String result = "";


		// The first property is considered the default value
		if (cursor.moveToFirst()) {
			// Get result
			result = cursor.getString(cursor.getColumnIndex("name"));
		}

		// Close cursor
		cursor.close();

		return result;
	}

	/**
	 * Gets the name of a property for a given sensor, by querying the properties table
	 * 
	 * @param context   The current context
	 * @param sensor    The sensor name
	 * @param sensorServices            Array with sensor-package names
	 * 
	 * @return The name of the property
	 */
	public static String getPropertyName(Context context, String sensor, String[][] sensorServices) {
		// Query the properties table
		Cursor cursor = IoToolUtils.queryProperties(context, sensor, sensorServices);
		String result = "";

		// The first property is considered the default value
		if (cursor != null && cursor.moveToFirst()) {
			// Get result
			result = cursor.getString(cursor.getColumnIndex("name"));
		}

		// Close cursor
		if (cursor != null) cursor.close();

		return result;
	}

	/**
	 * Parses boolean values that came from the content provider
	 * 
	 * @param val
	 *            string value representing a boolean value
	 * 
	 * @return boolean value
	 */
	public static Object parseFlag(String val) {
		if (val != null) {
			// Any non-null string other than "0" is true, "false" included. null stays null, which
			// is why the return type is Object.
			return val.compareTo("0") != 0;
		} else {
			return null;
		}
	}

	/**
	 * Joins all strings of an integer matrix into a single formatted string.
	 * 
	 * @param matrix
	 *            The integer matrix
	 * 
	 * @return The joint string
	 */
	public static String joinIntMatrix(int[][] matrix) {
		String result = "";

		// Each row contributes its first two entries. Example: {{1,2},{3,4}} gives "1;2#3;4". An
		// empty matrix gives "" and null gives null.
		if (matrix != null) {
			for (int i = 0; i < matrix.length; i++) {
				if (result.length() > 0) {
					// Join with this separtor
					result = result + "#";
				}

				// Join all values in a cell with this separator
				result = result + matrix[i][0] + ";" + matrix[i][1];
			}
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Joins all strings of a double matrix into a single formatted string.
	 * 
	 * @param matrix
	 *            The double matrix
	 * 
	 * @return The joint string
	 */
	public static String joinDoubleMatrix(double[][] matrix) {
		String result = "";

		// Example: {{1.5,2.0}} gives "1.5;2.0". Rows need at least two entries.
		if (matrix != null) {
			for (int i = 0; i < matrix.length; i++) {
				if (result.length() > 0) {
					// Join with this separtor
					result = result + "#";
				}

				// Join all values in a cell with this separator
				result = result + matrix[i][0] + ";" + matrix[i][1];
			}
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Joins all strings of a list into a single formatted string.
	 * 
	 * @param strlist
	 *            The list of strings
	 * 
	 * @return The joint string
	 */
	public static String joinStrings(String[] strlist) {
		String result;

		if (strlist != null) {
			result = "";
			for (int i = 0; i < strlist.length; i++) {
				// The separator depends on the result length, so leading empty strings add no '#'.
				// Example: {"", "a", ""} gives "a#".
				if (result.length() > 0) {
					// Join with this separtor
					result = result + "#";
				}
				result = result + strlist[i];
			}
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Splits all strings separated by hashes into an array of strings
	 * 
	 * @param str
	 *            The separated strings input
	 * 
	 * @return The split strings
	 */
	public static String[] splitHashes(String str) {
		if (str != null) {
			// split drops trailing empty strings, so "a#" gives {"a"}, while "" gives {""}.
			return str.split("#");
		} else {
			return null;
		}
	}

	/**
	 * Gets the app data directory on external storage
	 * 
	 * @param context
	 *            Parent context
	 * 
	 * @return The data directory
	 */
	public static File getDataDir(Context context) {
		// The directory is under shared external storage, named by a string resource.
		return new File(Environment.getExternalStorageDirectory().toString() + "/" + getDataDirName(context));
	}

	/**
	 * Gets the name of the directory for data files
	 * 
	 * @param context
	 *            Parent context
	 * 
	 * @return The name of the directory
	 */
	public static String getDataDirName(Context context) {
		return context.getResources().getString(ResourceIds.iotool_app_data_dir);
	}

	/**
	 * Checks a sensor value for possible errors
	 * 
	 * @param count
	 *            Recording sample count
	 * @param sensorValue
	 *            Sensor indicator value
	 * 
	 * @return True if the value is valid, false otherwise
	 */
	public static boolean isValidSample(int count, double sensorValue) {
		// A value above 3,600,000 (1000*60*60) is rejected only while count is below 5000. From
		// 5000 on every value passes, and NaN always passes.
		return ((count >= 5000) || !(sensorValue > (1000.0 * 60 * 60)));
	}

	/**
	 * Broadcasts the new camera position
	 * 
	 * @param cameraPosition
	 *            Array with the x, y, width and height of the position
	 * @param context
	 *            The context to send the intent
	 */
	public static void broadcastCameraPosition(int[] cameraPosition, Context context) {
		// Broadcast movement event with the new position
		Intent msg = new Intent("io.mellevex.iotool.ServiceCommand");
		// Receivers select the command by this extra. The payload is [x, y, width, height].
		msg.putExtra("io.mellevex.iotool.ServiceCommandType", "CommandNewCameraPosition");
		msg.putExtra("CameraPosition", cameraPosition);
		context.sendBroadcast(msg);
	}

	/**
	 * Broadcasts a View's rectangle as the new camera position
	 *
	 * @param view
	 *            The view on the screen
	 * @param context
	 *            The context to send the intent
	 */
	public static void sendViewPosition(View view, Context context) {
		broadcastCameraPosition(getViewRect(view, context), context);
	}
	
	/**
	 * Gets a View's screen rectangle, with the status bar height subtracted from Y
	 *
	 * @param view
	 *            The view on the screen
	 * @param context
	 *            The current context
	 *
	 * @return The rectangle array, or null if there is no view
	 */
	public static int[] getViewRect(View view, Context context)
	{
		int[] position = null;
		
		if (view != null) {
			// gets the status bar height to subtract from view's Y
			int statusBarHeight = 0;
			// The height comes from the platform dimension resource and stays 0 if it is not
			// found.
			final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			}

			int[] pos = new int[2];
			view.getLocationOnScreen(pos);
			// Y is shifted up by the status bar height so it is measured from below the bar.
			position = makeRect(pos[0], pos[1] - statusBarHeight, view.getWidth(), view.getHeight());
		}
		
		return position;
	}

	/**
	 * Generates a rectangle array
	 *
	 * @param x
	 *            The x position of the rectangle
	 * @param y
	 *            The y position of the rectangle
	 * @param width
	 *            The width of the rectangle
	 * @param height
	 *            The height of the rectangle
	 *
	 * @return The rectangle array
	 */
	public static int[] makeRect(int x, int y, int width, int height) {
		return new int[] {x, y, width, height};
	}

	/**
	 * Lists the .sqlite files available in the Json subdirectory
	 *
	 * @param context
	 *            Current context
	 * @param metaDir
	 *            Metadata directory
	 *
	 * @return Array of the two '@'-separated name parts, in reverse order
	 */
	public static String[][] listJsonFiles(Context context, File metaDir) {
		// List of strings, in the format 'second part ##### first part'
		List<String> files = new ArrayList<String>();

		// Get list of .sqlite files in the folder
		File jsdir = new File(metaDir.toString() + "/Json");
		if (jsdir.exists()) {
			String[] filenames;
			filenames = jsdir.list(new SqliteFileFilter());
			for (int i = 0; i < filenames.length; i++) {
				// Strip the extension and split the name on '@'
				String uid = filenames[i].substring(0, filenames[i].length() - 7);
				String[] uidParts = uid.split("@");
				if (uidParts.length == 2) {
					files.add(uidParts[1] + " ##### " + uidParts[0]);
				}
			}
		}

		// Sort entries by name
		Collections.sort(files, String.CASE_INSENSITIVE_ORDER);

		// Generate the final list with the entire name
		String[][] result = new String[files.size()][2];
		// Rows are sorted by the part after '@'.
		for (int i = 0; i < files.size(); i++) {
			result[i] = files.get(i).split(" ##### ");
		}

		return result;
	}

}
