/*
 * Stands in for the Android system around the app under Robolectric, so tests can run it from the
 * launcher onward. The constructor grants storage, registers a fake accelerometer and installs two
 * plug-in packages before any activity exists. launch and open build activities and then call
 * idle, which alternates main-looper idling with runServices. runServices turns the start and stop
 * intents that Robolectric only records into real ServiceController lifecycles, kept in the
 * running map and reachable through service. The static helpers read and fill views, check share
 * intents and list this process's open files without touching that state.
 */
package io.mellevex.iotoolapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.example.actionplugin.ActionProvider;
import org.example.actionplugin.IoToolActionProvider;
import org.example.actionplugin.IoToolActionProviderNote;
import org.example.actionplugin.IoToolActionProviderSwitch;
import org.example.syncplugin.IoToolSyncServiceExample;
import org.example.syncplugin.IoToolSyncServiceExampleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.mellevex.iotoolapp.activity.Splash;

/**
 * Does the host's part under Robolectric, for the start and the tests: grants the storage
 * permission, stands in for the accelerometer and the installed plug-in apps, and runs the
 * services the app starts (Robolectric only records startService).
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Live services keyed by the component of the intent that started them; an entry lives from
     * creation until stopService or stopSelf destroys it.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * The one sensor object that is registered with the SensorManager and named in every event
     * accelerate sends.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Counted across all services together, so the first start in a host gets 1 and ids never
     * repeat within it.
     */
    private int startId;

    public AppHost() {
        // Granted up front, so Splash goes past its storage check; LaunchTest shows Splash
        // finishing when it is refused.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // The received list is static, so it can still hold entries from an earlier host; emptying
        // it starts each host with none.
        IoToolActionProvider.received.clear();
        // Each plug-in's provider authority is package + "." + name, for example
        // org.example.syncplugin.IoToolSyncServiceExampleProvider; the action plug-in has two
        // receivers and no service, and the sync plug-in one service and no receivers.
        install("org.example.actionplugin", new Class[]{IoToolActionProviderNote.class, IoToolActionProviderSwitch.class},
                null, ActionProvider.class, "ActionProvider");
        install("org.example.syncplugin", null, IoToolSyncServiceExample.class,
                IoToolSyncServiceExampleProvider.class, "IoToolSyncServiceExampleProvider");
        // Live instances of both receivers in this process; the filter lists no actions, so it
        // matches no intent by its action.
        app.registerReceiver(new IoToolActionProviderNote(), new IntentFilter());
        app.registerReceiver(new IoToolActionProviderSwitch(), new IntentFilter());
    }

    /**
     * Makes the shadow PackageManager know a package, so queries and resolveService find its
     * components; receivers or service may be null, which leaves those arrays null, but provider
     * must not be.
     */
    private void install(String pkg, Class[] receivers, Class service, Class provider, String authority) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        if (receivers != null) {
            info.receivers = new ActivityInfo[receivers.length];
            for (int i = 0; i < receivers.length; i++) {
                info.receivers[i] = new ActivityInfo();
                info.receivers[i].name = receivers[i].getName();
                info.receivers[i].packageName = pkg;
                info.receivers[i].exported = true;
            }
        }
        if (service != null) {
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.name = service.getName();
            serviceInfo.packageName = pkg;
            serviceInfo.exported = true;
            info.services = new ServiceInfo[]{serviceInfo};
        }
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.name = provider.getName();
        providerInfo.packageName = pkg;
        providerInfo.authority = pkg + "." + authority;
        providerInfo.exported = true;
        info.providers = new ProviderInfo[]{providerInfo};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Launches Splash as the launcher does and follows it to the activity it starts. */
    public Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Splash.class);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launcher).setup();
        // idle(2) makes three passes: one at the current time, then one after each of two
        // simulated seconds.
        idle(2);
        // If Splash started nothing by then, next is null and open fails on its missing component.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Splash's lifecycle is ended here, so only the returned activity stays resumed.
        splash.pause().stop().destroy();
        return open(next);
    }

    /** Opens the activity an intent names, as the system would, and runs what it starts. */
    public Activity open(Intent intent) {
        try {
            // The intent must name an explicit component; a class that is not an Activity makes
            // asSubclass throw ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // idle(0) moves no time: it only drains what is already due and runs the services
            // started between onCreate and onResume.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the given seconds pass on the main looper, running started and stopped services. */
    public void idle(int seconds) {
        // Makes seconds + 1 passes and moves the clock one second before every pass but the first,
        // so services started by a task due at second 1 run before the tasks of second 2.
        for (int i = 0; i <= seconds; i++) {
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            }
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
        }
    }

    /**
     * Repeats until a whole pass finds nothing to do, because onCreate, onStartCommand or
     * onDestroy, and the looper tasks idled at the end of a pass, can start or stop further
     * services.
     */
    private void runServices() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                changed = true;
                // An intent that no installed service answers is dropped; changed is already set,
                // so one more pass follows.
                if (app.getPackageManager().resolveService(next, 0) == null) {
                    continue;
                }
                // A second start of a running component reuses its controller, so the service gets
                // onStartCommand again but not onCreate.
                ServiceController<? extends Service> controller = running.get(next.getComponent());
                if (controller == null) {
                    try {
                        Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                        controller = Robolectric.buildService(cls, next).create();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    running.put(next.getComponent(), controller);
                }
                controller.withIntent(next).startCommand(0, ++startId);
            }
            while ((next = shadowOf(app).getNextStoppedService()) != null) {
                changed = true;
                // Stopping a component that is not running removes nothing and is ignored.
                ServiceController<? extends Service> controller = running.remove(next.getComponent());
                if (controller != null) {
                    controller.destroy();
                }
            }
            // Iterates over a copy of the keys because entries are removed inside the loop, which
            // would break iteration over the live key set.
            for (ComponentName name : running.keySet().toArray(new ComponentName[0])) {
                if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                    running.remove(name).destroy();
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The running instance of a service, or null. */
    public Service service(Class<? extends Service> cls) {
        // The key pairs the app's own package with cls, so it matches only services whose start
        // intent named that package and class.
        ServiceController<? extends Service> controller = running.get(new ComponentName(app, cls));
        return controller == null ? null : controller.get();
    }

    /** The accelerometer reports one reading to the listeners the app registered. */
    public void accelerate(float x, float y, float z) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Sent with high accuracy and the current nanoTime as timestamp; the values are in the
        // order x, y, z.
        shadowOf(manager).sendSensorEventToListeners(
                new SensorEvent(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, System.nanoTime(), new float[]{x, y, z}));
    }

    /** Asserts that the chooser offers the file through ACTION_SEND. */
    public static void assertShared(Intent chooser, File file) {
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must wrap the send intent in EXTRA_INTENT; without one, the next line throws
        // NullPointerException.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals(Intent.ACTION_SEND, send.getAction());
        // Compares only the URI's path with the absolute file path, not its scheme or authority.
        org.junit.Assert.assertEquals(file.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** The rows a list screen shows. */
    public static ViewGroup rows(Activity list) {
        // The recycler's first child is taken as the group that holds the row views.
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler)).getChildAt(0);
    }

    /**
     * root must be an Activity or a View, and the view found under id must be a TextView; anything
     * else fails a cast.
     */
    public static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * String.valueOf turns any value into text, so set(form, id, 5) enters "5" and a null value
     * enters "null".
     */
    public static void set(Activity form, int id, Object value) {
        ((TextView) form.findViewById(id)).setText(String.valueOf(value));
    }

    /** The files under dir that this process holds open, as the system lists them. */
    public static List<String> openFiles(File dir) {
        List<String> open = new ArrayList<>();
        // Each entry of /proc/self/fd is a link to what one descriptor has open; where that
        // directory does not exist, listFiles gives null and the list stays empty.
        File[] fds = new File("/proc/self/fd").listFiles();
        for (int i = 0; fds != null && i < fds.length; i++) {
            try {
                // A descriptor closed between listing and reading makes this throw and is skipped.
                String target = java.nio.file.Files.readSymbolicLink(fds[i].toPath()).toString();
                if (target.startsWith(dir.getPath())) open.add(target);
            } catch (java.io.IOException closedMeanwhile) {
            }
        }
        // Sorted so that results from two calls compare as equal lists.
        Collections.sort(open);
        return open;
    }
}
