/*
 * Builds the display settings for one reading: name, unit, sampling interval, chart type, Y range
 * and color bands. The constructor fills private defaults, then tries a per-reading XML file under
 * the properties directory. If the file is absent or any required value fails to parse, every
 * public field is reset to the defaults. For ordinary ids, those defaults are then overridden
 * column by column from the matching row that IoToolUtils.queryReadings returns. After
 * construction, getColorForValue maps a value onto the threshold bands, and setThresholdColor
 * replaces the band colors.
 */
package io.mellevex.iotool.library.base;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ReadingConfig {
	public String name;
	public String shortName;
	public String unit;
	public int interval;
	public boolean calculateVirtualInterval;
	public boolean displayNumber;
	public int decimals;
	public int timeoutMs;
	public String chartType;
	public boolean setYRange;
	public double minYRange;
	public double maxYRange;
	public boolean markMissingData;
	public int missingDataColor;
	/**
	 * Pairs of {from, to}; getColorForValue reads only the to bound, so band order decides the
	 * lookup.
	 */
	public double[][] thresholds;
	/**
	 * Parallel to thresholds: slot 0 comes from the color element and is what getColorForValue
	 * returns, and slot 1 comes from bgcolor.
	 */
	public int[][] thresholdColors;

	private Context context;
	private String readingId;
	private int defaultColor;
	private File propertiesDir;
	
	private String defaultName;
	private String defaultShortName;
	private String defaultUnit;
	private int defaultInterval;
	private boolean defaultCalculateVirtualInterval;
	private boolean defaultDisplayNumber;
	private int defaultDecimals;
	private String defaultChartType;
	private boolean defaultSetYRange;
	private double defaultMinYRange;
	private double defaultMaxYRange;
	private boolean defaultMarkMissingData;
	private int defaultMissingDataColor;
	private double[][] defaultThresholds;
	private int[][] defaultThresholdColors;

	private String[][] sourceRows;
	private double unusedValue;

	public ReadingConfig(String inReadingId, int inDefaultColor, Context inContext,
			String[][] inSourceRows) {
		// Uses IoToolUtils.getDataDir as the base directory; the other constructor lets the caller
		// choose it.
		initialize(inReadingId, inDefaultColor, inContext, IoToolUtils.getDataDir(inContext),
				inSourceRows);
	}

	public ReadingConfig(String inReadingId, int inDefaultColor, Context inContext,
			File inPropertiesDir, String[][] inSourceRows) {
		initialize(inReadingId, inDefaultColor, inContext, inPropertiesDir, inSourceRows);
	}

	private void initialize(String inReadingId, int inDefaultColor, Context inContext,
			File inPropertiesDir, String[][] inSourceRows) {
		unusedValue = 0.0;

		context = inContext;
		sourceRows = inSourceRows;

		defaultColor = inDefaultColor;
		defaultName = "<empty>";
		defaultShortName = "";
		defaultUnit = "";
		defaultInterval = 1000;
		defaultCalculateVirtualInterval = false;
		defaultDisplayNumber = true;
		defaultDecimals = 0;
		defaultChartType = "Line";
		defaultSetYRange = false;
		defaultMinYRange = 0.0;
		defaultMaxYRange = 0.0;
		defaultMarkMissingData = true;
		defaultMissingDataColor = 0xFF7F7F7F;
		// The default single band ends at positive infinity with inDefaultColor, so
		// getColorForValue returns inDefaultColor for any input unless a file or a call replaces
		// the bands.
		defaultThresholds = new double[][] {
				{ Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY } };
		defaultThresholdColors = new int[][] { { inDefaultColor, Color.TRANSPARENT } };

		propertiesDir = inPropertiesDir;
		
		// A null id makes length() throw, and the catch turns that into the same XXXDEF
		// placeholder as an empty id; loadFromDatabase stops early for that placeholder.
		try {
			readingId = inReadingId;
			if (readingId.length() < 1)
				readingId = "XXXDEF";
		} catch (Exception ex) {
			readingId = "XXXDEF";
		}

		// Must run last: it reads readingId, propertiesDir, context, sourceRows and the defaults
		// set above.
		loadFromXml();
	}

	// Reads the properties XML file; falls back to the defaults and database on any failure.
	private void loadFromXml() {
		// Any exception from here on lands in the outer catch, including a missing required
		// element whose empty text fails parseInt.
		try {
			if (!hasPropertiesFile()) {
				loadFromDatabase();
				return;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = factory.newDocumentBuilder();
			
			Document doc;
			// try-with-resources closes the stream once parsing finishes, even if parse throws.
			try (FileInputStream fileStream = new FileInputStream(new File(getPropertiesPath()))) {
				doc = db.parse(new InputSource(fileStream));
			}
			
			XPathFactory xPathfactory = XPathFactory.newInstance();
			XPath xpath = xPathfactory.newXPath();

			// readingId is replaced by the file's id text; if a later step fails, loadFromDatabase
			// runs with this replaced id.
			readingId = (String) xpath.evaluate("/reading/id", doc, XPathConstants.STRING);
			name = (String) xpath.evaluate("/reading/name", doc, XPathConstants.STRING);
			shortName = (String) xpath.evaluate("/reading/shortname", doc, XPathConstants.STRING);
			unit = (String) xpath.evaluate("/reading/unit", doc, XPathConstants.STRING);
			interval = Integer.parseInt((String) xpath.evaluate("/reading/interval", doc,
					XPathConstants.STRING));
			// Shorter intervals get longer timeouts: interval 5 gives 4000, 10 gives 2000 and 1000
			// gives 1000.
			timeoutMs = (interval < 8) ? 4000 : ((interval < 15) ? 2000 : 1000);
			try {
				// A missing element evaluates to an empty string, which parseBoolean maps to
				// false.
				calculateVirtualInterval = Boolean.parseBoolean((String) xpath.evaluate(
						"/reading/calculatevirtualinterval", doc, XPathConstants.STRING));
			} catch (Exception ex) {
				calculateVirtualInterval = false;
			}
			displayNumber = Boolean.parseBoolean((String) xpath.evaluate("/reading/displaynumber",
					doc, XPathConstants.STRING));
			decimals = Integer.parseInt((String) xpath.evaluate("/reading/decimals", doc,
					XPathConstants.STRING));
			try {
				chartType = (String) xpath.evaluate("/reading/charttype", doc,
						XPathConstants.STRING);
			} catch (Exception ex) {
				chartType = "Line";
			}

			// The three values succeed or fail together: if minyrange is absent, parseDouble of
			// the empty string throws and all three fall back to false, 0.0 and 0.0.
			try {
				setYRange = Boolean.parseBoolean((String) xpath.evaluate("/reading/setyrange", doc,
						XPathConstants.STRING));
				minYRange = Double.parseDouble((String) xpath.evaluate("/reading/minyrange", doc,
						XPathConstants.STRING));
				maxYRange = Double.parseDouble((String) xpath.evaluate("/reading/maxyrange", doc,
						XPathConstants.STRING));
			} catch (Exception ex) {
				setYRange = false;
				minYRange = 0.0;
				maxYRange = 0.0;
			}

			try {
				markMissingData = Boolean.parseBoolean((String) xpath.evaluate(
						"/reading/markmissingdata", doc, XPathConstants.STRING));
			} catch (Exception ex) {
				markMissingData = defaultMarkMissingData;
			}
			try {
				// Parsing via Long accepts colors with the top bit set: FF7F7F7F becomes
				// 0xFF7F7F7FL, and the int cast keeps its low 32 bits, whereas Integer.parseInt
				// would throw on that text.
				missingDataColor = (int) Long.parseLong((String) xpath.evaluate(
						"/reading/missingdatacolor", doc, XPathConstants.STRING), 16);
			} catch (Exception ex) {
				missingDataColor = defaultMissingDataColor;
			}

			// XPath count() returns a number, rendered as a string such as 3 and parsed back; zero
			// thresholds give empty arrays, and getColorForValue then always returns defaultColor.
			int countThresholds = Integer.parseInt((String) xpath.evaluate(
					"count(/reading/thresholds/threshold)", doc, XPathConstants.STRING));

			thresholds = new double[countThresholds][2];
			thresholdColors = new int[countThresholds][2];
			for (int i = 0; i < countThresholds; ++i) {
				// Position predicates are 1-based, so array index i reads the child at position i
				// + 1.
				thresholds[i][0] = Double.parseDouble((String) xpath.evaluate(
						"/reading/thresholds/*[" + (i + 1) + "]/from", doc, XPathConstants.STRING));
				thresholds[i][1] = Double.parseDouble((String) xpath.evaluate(
						"/reading/thresholds/*[" + (i + 1) + "]/to", doc, XPathConstants.STRING));
				thresholdColors[i][0] = (int) Long.parseLong((String) xpath.evaluate(
						"/reading/thresholds/*[" + (i + 1) + "]/color", doc, XPathConstants.STRING),
						16);
				thresholdColors[i][1] = (int) Long.parseLong((String) xpath.evaluate(
						"/reading/thresholds/*[" + (i + 1) + "]/bgcolor", doc, XPathConstants.STRING),
						16);
			}
		} catch (Exception ex) {
			// This is the recovery path: every public field is overwritten with defaults there,
			// discarding any values parsed before the failure.
			loadFromDatabase();
		}
	}

	/**
	 * Fills defaults first, then returns early for XXXDEF, applies fixed settings for
	 * Event@Application, or otherwise copies columns from the first cursor row whose id equals
	 * readingId. Missing-data marking, its color and the thresholds always keep their defaults
	 * here.
	 */
	private void loadFromDatabase() {
		name = defaultName;
		shortName = defaultShortName;
		unit = defaultUnit;
		interval = defaultInterval;
		calculateVirtualInterval = defaultCalculateVirtualInterval;
		displayNumber = defaultDisplayNumber;
		decimals = defaultDecimals;
		chartType = defaultChartType;
		setYRange = defaultSetYRange;
		minYRange = defaultMinYRange;
		maxYRange = defaultMaxYRange;
		markMissingData = defaultMarkMissingData;
		missingDataColor = defaultMissingDataColor;
		thresholds = defaultThresholds;
		thresholdColors = defaultThresholdColors;

		timeoutMs = 1000;
		if (interval < 15)
			timeoutMs = 2000;
		if (interval < 8)
			timeoutMs = 4000;

		if (readingId.compareTo("XXXDEF") == 0)
			return;

		if (readingId.compareTo("Event@Application") == 0) {
			name = "Application Event";
			shortName = "AppEvent";
			chartType = "Point";
			setYRange = true;
			minYRange = -1.0;
			maxYRange = 2.0;
			return;
		}

		// The query key is the part after the first @: temp@sensor1 gives sensor1, and for an id
		// without @, indexOf returns -1, plus 1 gives 0, so the whole id is used.
		Cursor readings = IoToolUtils.queryReadings(context,
				readingId.substring(readingId.indexOf("@") + 1), sourceRows);

		if (readings != null && readings.moveToFirst()) {
			do {
				// Rows are scanned until the first exact id match; each column is applied only if
				// the cursor has it, and a SQL NULL falls back to the default.
				if (readingId.compareTo(readings.getString(readings.getColumnIndex("id"))) == 0) {
					if (readings.getColumnIndex("name") > -1)
						name = readings.isNull(readings.getColumnIndex("name")) ? defaultName
								: readings.getString(readings.getColumnIndex("name"));

					if (readings.getColumnIndex("shortname") > -1)
						shortName = readings.isNull(readings.getColumnIndex("shortname")) ? defaultShortName
								: readings.getString(readings.getColumnIndex("shortname"));

					if (readings.getColumnIndex("unit") > -1)
						unit = readings.isNull(readings.getColumnIndex("unit")) ? defaultUnit
								: readings.getString(readings.getColumnIndex("unit"));

					if (readings.getColumnIndex("interval") > -1)
						interval = readings.isNull(readings.getColumnIndex("interval")) ? defaultInterval
								: readings.getInt(readings.getColumnIndex("interval"));

					if (readings.getColumnIndex("decimals") > -1)
						decimals = readings.isNull(readings.getColumnIndex("decimals")) ? defaultDecimals
								: readings.getInt(readings.getColumnIndex("decimals"));

					if (readings.getColumnIndex("displaynumber") > -1)
						displayNumber = readings.isNull(readings.getColumnIndex("displaynumber")) ? defaultDisplayNumber
								: (boolean) IoToolUtils.parseFlag(readings.getString(readings
										.getColumnIndex("displaynumber")));

					if (readings.getColumnIndex("calculatevirtualinterval") > -1)
						calculateVirtualInterval = readings.isNull(readings
								.getColumnIndex("calculatevirtualinterval")) ? defaultCalculateVirtualInterval
								: (boolean) IoToolUtils.parseFlag(readings.getString(readings
										.getColumnIndex("calculatevirtualinterval")));

					if (readings.getColumnIndex("charttype") > -1)
						chartType = readings.isNull(readings.getColumnIndex("charttype")) ? defaultChartType
								: readings.getString(readings.getColumnIndex("charttype"));

					if (readings.getColumnIndex("setyrange") > -1)
						setYRange = readings.isNull(readings.getColumnIndex("setyrange")) ? defaultSetYRange
								: (boolean) IoToolUtils.parseFlag(readings.getString(readings
										.getColumnIndex("setyrange")));

					if (readings.getColumnIndex("minyrange") > -1)
						minYRange = readings.isNull(readings.getColumnIndex("minyrange")) ? defaultMinYRange
								: readings.getDouble(readings.getColumnIndex("minyrange"));

					if (readings.getColumnIndex("maxyrange") > -1)
						maxYRange = readings.isNull(readings.getColumnIndex("maxyrange")) ? defaultMaxYRange
								: readings.getDouble(readings.getColumnIndex("maxyrange"));

					break;
				}
			} while (readings.moveToNext());

			readings.close();
		}
	}

	public String getReadingId() {
		return readingId;
	}

	public String getPropertiesPath() {
		return propertiesDir.toString() + "/properties/" + readingId + ".xml";
	}

	public boolean hasPropertiesFile() {
		return (new File(getPropertiesPath())).exists();
	}
	
	/**
	 * Only thresholdColors changes: every band gets the new color on a transparent background.
	 */
	public void setThresholdColor(int newColor) {
		// A fresh array is built rather than writing into the old one, so defaultThresholdColors,
		// which thresholdColors may share by reference, stays untouched.
		thresholdColors = new int[thresholds.length][];
		for (int i = 0; i < thresholds.length; i++)
			thresholdColors[i] = new int[] { newColor, Color.TRANSPARENT };
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public int getColorForValue(double value) {
		int result = defaultColor;
		for (int i = 0; i < thresholds.length; i++) {
			// The first band whose upper bound is at least the value wins: with bands [0,10] and
			// [10,20], 10 picks band 0, 15 picks band 1 and 25 falls through to defaultColor.
			if (value <= thresholds[i][1]) {
				result = thresholdColors[i][0];
				break;
			}
		}
		return result;
	}
}
