/*
 * Names layout identifiers as int fields of a final class, most set inline and six blank finals
 * set by the static initializer when the class is first initialized. Callers read them statically.
 */
package io.mellevex.iotool.library.base;

public final class LayoutRes {

    /**
     * The abc_ fields run consecutively from 0x7f030000 to 0x7f030018 in declaration order, each
     * value one more than the last.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;

    public static final int abc_action_bar_up_container = 0x7f030001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

    public static final int abc_action_menu_item_layout = 0x7f030003;

    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;

    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;

    public static final int abc_activity_chooser_view_list_item = 0x7f030008;

    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;

    public static final int abc_alert_dialog_material = 0x7f03000a;

    public static final int abc_dialog_title_material = 0x7f03000b;

    public static final int abc_expanded_menu_layout = 0x7f03000c;

    public static final int abc_list_menu_item_checkbox = 0x7f03000d;

    public static final int abc_list_menu_item_icon = 0x7f03000e;

    public static final int abc_list_menu_item_layout = 0x7f03000f;

    public static final int abc_list_menu_item_radio = 0x7f030010;

    public static final int abc_popup_menu_item_layout = 0x7f030011;

    public static final int abc_screen_content_include = 0x7f030012;

    public static final int abc_screen_simple = 0x7f030013;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;

    public static final int abc_screen_toolbar = 0x7f030015;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;

    public static final int abc_search_view = 0x7f030017;

    public static final int abc_select_dialog_material = 0x7f030018;

    /**
     * The notification_ fields run consecutively from 0x7f03005c to 0x7f030063, in declaration
     * order.
     */
    public static final int notification_media_action = 0x7f03005c;

    public static final int notification_media_cancel_action = 0x7f03005d;

    public static final int notification_template_big_media = 0x7f03005e;

    public static final int notification_template_big_media_narrow = 0x7f03005f;

    public static final int notification_template_lines = 0x7f030060;

    public static final int notification_template_media = 0x7f030061;

    public static final int notification_template_part_chronometer = 0x7f030062;

    public static final int notification_template_part_time = 0x7f030063;

    /**
     * The value gap after 0x7f030063 means these identifiers are not contiguous with the block
     * above; nothing in this class computes one value from another.
     */
    public static final int select_dialog_item_material = 0x7f03006c;

    public static final int select_dialog_multichoice_material = 0x7f03006d;

    public static final int select_dialog_singlechoice_material = 0x7f03006e;

    public static final int support_simple_spinner_dropdown_item = 0x7f030070;

    /**
     * Blank final with no initializer: the static block must assign it exactly once, and since it
     * is not a compile-time constant, readers load it at run time and cannot use it as a switch
     * case label.
     */
    public static final int devicename;

    public static final int expandablelistchooser_list_group;

    public static final int expandablelistchooser_list_item;

    public static final int wifidevicelist;

    public static final int devicelist;

    public static final int preferencestoolbar;

    static {
        // Assignments here follow alphabetical field order rather than declaration order, which is
        // fine because each store is independent.
        devicelist = 0x7f030043;
        devicename = 0x7f030044;
        expandablelistchooser_list_group = 0x7f030045;
        expandablelistchooser_list_item = 0x7f030046;
        preferencestoolbar = 0x7f030068;
        wifidevicelist = 0x7f030072;
    }
}
