/*
 * Holds int view identifiers under fixed names. IntroPagerAdapter passes introwebview to
 * findViewById to find the WebView in each page. The eight blank finals get their values in the
 * static initializer, and the rest are set where they are declared.
 */
package io.mellevex.iotool.library.ui;

public final class IdResources {

	public IdResources() {
	}

	/**
	 * These blank finals are assigned only in the static block below. Because they are not
	 * compile-time constants, callers read them at run time, and they cannot serve as switch case
	 * labels.
	 */
	public final static int action_bar;
	public final static int buttonsgroup;
	public final static int content;
	public final static int empty_text;
	public final static int graphs;
	public final static int introwebview;
	public final static int progress_bar;
	public final static int recycler;

	/**
	 * Fields initialised at their declaration are compile-time constants, so code that uses them
	 * holds the value itself rather than a reference to this field.
	 */
	public static final int action0 = 2131624308;
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_container = 2131624100;
	public static final int action_bar_root = 2131624096;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_bar_subtitle = 2131624070;
	public static final int action_bar_title = 2131624069;
	public static final int action_context_bar = 2131624102;
	public static final int action_divider = 2131624312;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int action_mode_bar = 2131624098;
	public static final int action_mode_bar_stub = 2131624097;
	public static final int action_mode_close_button = 2131624071;
	public static final int activity_chooser_view_content = 2131624072;
	public static final int alertTitle = 2131624084;
	public static final int always = 2131624021;
	public static final int beginning = 2131624014;
	public static final int bottom = 2131623978;
	public static final int buttonPanel = 2131624079;
	public static final int button_scan = 2131624239;
	public static final int buttons0 = 2131624222;
	public static final int buttons1 = 2131624223;
	public static final int buttons2 = 2131624224;
	public static final int buttons3 = 2131624225;
	public static final int buttons4 = 2131624226;
	public static final int cancel_action = 2131624309;
	public static final int center = 2131623979;
	public static final int center_horizontal = 2131623980;
	public static final int center_vertical = 2131623981;
	public static final int checkbox = 2131624093;
	public static final int chronometer = 2131624315;
	public static final int clip_horizontal = 2131623993;
	public static final int clip_vertical = 2131623994;
	public static final int collapseActionView = 2131624022;
	public static final int contentPanel = 2131624085;
	public static final int custom = 2131624091;
	public static final int customPanel = 2131624090;
	public static final int decor_content_parent = 2131624099;
	public static final int default_activity_button = 2131624075;
	public static final int design_menu_item_action_area = 2131624234;
	public static final int design_menu_item_action_area_stub = 2131624233;
	public static final int design_menu_item_text = 2131624232;
	public static final int design_navigation_view = 2131624231;
	public static final int disableHome = 2131623964;
	public static final int edit_query = 2131624103;
	public static final int end = 2131623982;
	public static final int end_padder = 2131624318;
	public static final int enterAlways = 2131623971;
	public static final int enterAlwaysCollapsed = 2131623972;
	public static final int exitUntilCollapsed = 2131623973;
	public static final int expand_activities_button = 2131624073;
	public static final int expanded_menu = 2131624092;
	public static final int fill = 2131623995;
	public static final int fill_horizontal = 2131623996;
	public static final int fill_vertical = 2131623983;
	public static final int fixed = 2131624040;
	public static final int home = 2131623954;
	public static final int homeAsUp = 2131623965;
	public static final int icon = 2131624077;
	public static final int ifRoom = 2131624023;
	public static final int image = 2131624074;
	public static final int info = 2131624317;
	public static final int item_touch_helper_previous_elevation = 2131623955;
	public static final int layout_dashboard_root = 2131624220;
	public static final int lblListHeader = 2131624240;
	public static final int lblListItem = 2131624241;
	public static final int left = 2131623984;
	public static final int line1 = 2131624313;
	public static final int line3 = 2131624316;
	public static final int listMode = 2131623961;
	public static final int list_item = 2131624076;
	public static final int media_actions = 2131624311;
	public static final int middle = 2131624015;
	public static final int mini = 2131624000;
	public static final int multiply = 2131623988;
	public static final int navigation_header_container = 2131624230;
	public static final int never = 2131624024;
	public static final int new_devices = 2131624238;
	public static final int none = 2131623966;
	public static final int normal = 2131623962;
	public static final int paired_devices = 2131624236;
	public static final int parallax = 2131623976;
	public static final int parentPanel = 2131624081;
	public static final int pin = 2131623977;
	public static final int preferences_toolbar = 2131624327;
	public static final int progress_circular = 2131623956;
	public static final int progress_horizontal = 2131623957;
	public static final int radio = 2131624095;
	public static final int right = 2131623985;
	public static final int root = 2131624129;
	public static final int screen = 2131623989;
	public static final int scroll = 2131623974;
	public static final int scrollIndicatorDown = 2131624089;
	public static final int scrollIndicatorUp = 2131624086;
	public static final int scrollView = 2131624087;
	public static final int scrollable = 2131624041;
	public static final int search_badge = 2131624105;
	public static final int search_bar = 2131624104;
	public static final int search_button = 2131624106;
	public static final int search_close_btn = 2131624111;
	public static final int search_edit_frame = 2131624107;
	public static final int search_go_btn = 2131624113;
	public static final int search_mag_icon = 2131624108;
	public static final int search_plate = 2131624109;
	public static final int search_src_text = 2131624110;
	public static final int search_voice_btn = 2131624114;
	public static final int select_dialog_listview = 2131624115;
	public static final int shortcut = 2131624094;
	public static final int showCustom = 2131623967;
	public static final int showHome = 2131623968;
	public static final int showTitle = 2131623969;
	public static final int snackbar_action = 2131624229;
	public static final int snackbar_text = 2131624228;
	public static final int snap = 2131623975;
	public static final int spacer = 2131624080;
	public static final int split_action_bar = 2131623958;
	public static final int src_atop = 2131623990;
	public static final int src_in = 2131623991;
	public static final int src_over = 2131623992;
	public static final int start = 2131623986;
	public static final int status_bar_latest_event_content = 2131624310;
	public static final int submit_area = 2131624112;
	public static final int tabMode = 2131623963;
	public static final int text = 2131624116;
	public static final int text2 = 2131624009;
	public static final int textSpacerNoButtons = 2131624088;
	public static final int time = 2131624314;
	public static final int title = 2131624078;
	public static final int title_new_devices = 2131624237;
	public static final int title_paired_devices = 2131624235;
	public static final int title_template = 2131624083;
	public static final int top = 2131623987;
	public static final int topPanel = 2131624082;
	public static final int up = 2131623959;
	public static final int useLogo = 2131623970;
	public static final int view_offset_helper = 2131623960;
	public static final int withText = 2131624025;
	public static final int wrap_content = 2131624042;
	/**
	 * The zoom ids are listed in name order, so zoom10 sits between zoom1 and zoom2 even though
	 * its value is the largest of the run.
	 */
	public static final int zoom0 = 2131624360;
	public static final int zoom1 = 2131624361;
	public static final int zoom10 = 2131624370;
	public static final int zoom2 = 2131624362;
	public static final int zoom3 = 2131624363;
	public static final int zoom4 = 2131624364;
	public static final int zoom5 = 2131624365;
	public static final int zoom6 = 2131624366;
	public static final int zoom7 = 2131624367;
	public static final int zoom8 = 2131624368;
	public static final int zoom9 = 2131624369;
	public static final int zoomchooser = 2131624359;

	static {
		// Runs once when the class is initialised, before any of these eight fields can be read;
		// each blank final must be assigned exactly once here or the class does not compile.
		action_bar = 2131624101;
		buttonsgroup = 2131624221;
		content = 2131624125;
		empty_text = 2131624131;
		graphs = 2131624227;
		// The id IntroPagerAdapter looks up in each inflated page layout and casts to WebView.
		introwebview = 2131624259;
		progress_bar = 2131624130;
		recycler = 2131624121;
	}
}
