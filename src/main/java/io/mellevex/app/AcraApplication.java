/*
 * Sets up crash reporting when the app process starts. ACRA is configured to send the listed
 * report fields plus the last 100 logcat lines, with ACRA's own log tag silenced, and the package
 * name is attached as custom data. The application context is also kept in a static field.
 */
package io.mellevex.app;

import android.app.Application;
import android.content.Context;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes
(
        customReportContent = {
                ReportField.APP_VERSION_NAME,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
                ReportField.TOTAL_MEM_SIZE,
                ReportField.AVAILABLE_MEM_SIZE,
                ReportField.DEVICE_ID

        },
        formUri = "https://www.bugreports.example/acra_reporting/getBugReport.php",
        logcatArguments = { "-t", "100", "-v", "long", "ACRA:S" }
)
public class AcraApplication extends Application {
	private static Context appContext;

	public boolean reportingEnabled = true;

	@Override
	public void onCreate() {

		appContext = this.getApplicationContext();

		// putCustomData needs the reporter that ACRA.init creates, so both checks use the same
		// flag and must stay in this order.
		if(reportingEnabled)
			ACRA.init(this);

		if(reportingEnabled)
			ACRA.getErrorReporter().putCustomData("packageName", getPackageName());

		super.onCreate();
	}
}
