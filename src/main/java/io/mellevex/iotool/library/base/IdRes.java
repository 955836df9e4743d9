/*
 * Maps view and component names to int identifiers through public static final fields in a final
 * class. Most values are set in their declarations and are compile-time constants; a set of blank
 * finals declared among them receive values in the static initializer at the end, which runs once
 * when the class is first initialized. Values do not ascend in declaration order, so a field's
 * position in the file says nothing about its value.
 */
package io.mellevex.iotool.library.base;

/**
 * Callers read the fields statically; the implicit public constructor exists, but an instance
 * carries no state.
 */
public final class IdRes {

    /**
     * Constants like this one are inlined into any class that reads them at compile time, so a
     * changed value only reaches callers after they are recompiled.
     */
    public static final int action_bar = 0x7f0e00a5;

    public static final int action_bar_activity_content = 0x7f0e0000;

    public static final int action_bar_container = 0x7f0e00a4;

    public static final int action_bar_root = 0x7f0e00a0;

    public static final int action_bar_spinner = 0x7f0e0001;

    public static final int action_bar_subtitle = 0x7f0e0086;

    public static final int action_bar_title = 0x7f0e0085;

    public static final int action_context_bar = 0x7f0e00a6;

    public static final int action_menu_divider = 0x7f0e0002;

    public static final int action_menu_presenter = 0x7f0e0003;

    public static final int action_mode_bar = 0x7f0e00a2;

    public static final int action_mode_bar_stub = 0x7f0e00a1;

    public static final int action_mode_close_button = 0x7f0e0087;

    public static final int activity_chooser_view_content = 0x7f0e0088;

    public static final int alertTitle = 0x7f0e0094;

    /**
     * Short word-like names such as always, never and ifRoom are ordinary int identifiers like the
     * rest of the class.
     */
    public static final int always = 0x7f0e0055;

    public static final int beginning = 0x7f0e004e;

    public static final int buttonPanel = 0x7f0e008f;

    public static final int checkbox = 0x7f0e009d;

    public static final int collapseActionView = 0x7f0e0056;

    public static final int contentPanel = 0x7f0e0095;

    public static final int custom = 0x7f0e009b;

    public static final int customPanel = 0x7f0e009a;

    public static final int decor_content_parent = 0x7f0e00a3;

    public static final int default_activity_button = 0x7f0e008b;

    public static final int disableHome = 0x7f0e001c;

    public static final int edit_query = 0x7f0e00a7;

    public static final int end = 0x7f0e002e;

    public static final int expand_activities_button = 0x7f0e0089;

    public static final int expanded_menu = 0x7f0e009c;

    public static final int home = 0x7f0e0012;

    public static final int homeAsUp = 0x7f0e001d;

    public static final int icon = 0x7f0e008d;

    public static final int ifRoom = 0x7f0e0057;

    public static final int image = 0x7f0e008a;

    public static final int listMode = 0x7f0e0019;

    public static final int list_item = 0x7f0e008c;

    public static final int middle = 0x7f0e004f;

    public static final int multiply = 0x7f0e0034;

    public static final int never = 0x7f0e0058;

    public static final int none = 0x7f0e001e;

    public static final int normal = 0x7f0e001a;

    public static final int parentPanel = 0x7f0e0091;

    public static final int progress_circular = 0x7f0e0014;

    public static final int progress_horizontal = 0x7f0e0015;

    public static final int radio = 0x7f0e009f;

    public static final int screen = 0x7f0e0035;

    public static final int scrollIndicatorDown = 0x7f0e0099;

    public static final int scrollIndicatorUp = 0x7f0e0096;

    public static final int scrollView = 0x7f0e0097;

    public static final int search_badge = 0x7f0e00a9;

    public static final int search_bar = 0x7f0e00a8;

    public static final int search_button = 0x7f0e00aa;

    public static final int search_close_btn = 0x7f0e00af;

    public static final int search_edit_frame = 0x7f0e00ab;

    public static final int search_go_btn = 0x7f0e00b1;

    public static final int search_mag_icon = 0x7f0e00ac;

    public static final int search_plate = 0x7f0e00ad;

    public static final int search_src_text = 0x7f0e00ae;

    public static final int search_voice_btn = 0x7f0e00b2;

    public static final int select_dialog_listview = 0x7f0e00b3;

    public static final int shortcut = 0x7f0e009e;

    public static final int showCustom = 0x7f0e001f;

    public static final int showHome = 0x7f0e0020;

    public static final int showTitle = 0x7f0e0021;

    public static final int spacer = 0x7f0e0090;

    public static final int split_action_bar = 0x7f0e0016;

    public static final int src_atop = 0x7f0e0036;

    public static final int src_in = 0x7f0e0037;

    public static final int src_over = 0x7f0e0038;

    public static final int submit_area = 0x7f0e00b0;

    public static final int tabMode = 0x7f0e001b;

    /**
     * text and text2 are unrelated in value: text2 is 0x7f0e0049, far below text at 0x7f0e00b4, so
     * names give no hint of numeric order.
     */
    public static final int text = 0x7f0e00b4;

    public static final int text2 = 0x7f0e0049;

    public static final int textSpacerNoButtons = 0x7f0e0098;

    public static final int title = 0x7f0e008e;

    public static final int title_template = 0x7f0e0093;

    public static final int topPanel = 0x7f0e0092;

    public static final int up = 0x7f0e0017;

    public static final int useLogo = 0x7f0e0022;

    public static final int withText = 0x7f0e0059;

    public static final int wrap_content = 0x7f0e006a;

    /**
     * Blank final, like the other uninitialized fields in this class; the static block must assign
     * each one exactly once or compilation fails, and readers fetch the value at run time instead
     * of inlining it.
     */
    public static final int lblListHeader;

    public static final int lblListItem;

    public static final int root;

    /**
     * These fields form a block from 0x7f0e0174 to 0x7f0e017e with no gaps, though they are
     * declared out of numeric order.
     */
    public static final int action_divider = 0x7f0e0178;

    public static final int action0 = 0x7f0e0174;

    public static final int end_padder = 0x7f0e017e;

    public static final int cancel_action = 0x7f0e0175;

    public static final int chronometer = 0x7f0e017b;

    public static final int info = 0x7f0e017d;

    public static final int line1 = 0x7f0e0179;

    public static final int line3 = 0x7f0e017c;

    public static final int media_actions = 0x7f0e0177;

    public static final int status_bar_latest_event_content = 0x7f0e0176;

    public static final int time = 0x7f0e017a;

    /**
     * The device-related fields below are blank finals too; none can serve as a switch case label
     * because none is a compile-time constant.
     */
    public static final int paired_devices;

    public static final int button_scan;

    public static final int new_devices;

    public static final int title_paired_devices;

    public static final int title_new_devices;

    /**
     * Unlike the blank finals just above, this field is initialized in place and is a compile-time
     * constant.
     */
    public static final int preferences_toolbar = 0x7f0e0187;

    static {
        // Assignments run in alphabetical order of field name, not declaration order; that is
        // harmless because each is an independent store, and all finish before any reader can use
        // the class.
        button_scan = 0x7f0e012f;
        lblListHeader = 0x7f0e0130;
        lblListItem = 0x7f0e0131;
        new_devices = 0x7f0e012e;
        paired_devices = 0x7f0e012c;
        root = 0x7f0e00c1;
        title_new_devices = 0x7f0e012d;
        title_paired_devices = 0x7f0e012b;
    }
}
