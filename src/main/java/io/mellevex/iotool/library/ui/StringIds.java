/*
 * Holds int constants that the dashboard code passes to Context.getString to fetch display text:
 * ChartController reads one for its wide-window warning and EmptyTile reads one for its long-press
 * hint. Every field is a static final int set from a literal, so Java copies each value straight
 * into any class that reads it. A changed number therefore takes effect only after those readers
 * are recompiled too.
 */
package io.mellevex.iotool.library.ui;

// String resource ids used by the UI library.
public final class StringIds {

    /**
     * The values do not form one unbroken run. This group counts up by one, later entries jump
     * ahead, and declaration order does not follow value order, so look up each id by its field
     * and never by its position or by arithmetic on a neighbour.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    public static final int app_name = 2131165321;
    public static final int appbar_scrolling_view_behavior = 2131165322;
    public static final int button_scan = 2131165325;
    public static final int character_counter_pattern = 2131165329;
    public static final int devicelist_choose = 2131165345;
    public static final int devicelist_fromlist = 2131165346;
    /**
     * EmptyTile reads this as the text of its centred hint, but only when it is built with
     * longPressToChangeText set.
     */
    public static final int empty_button_longpress_text = 2131165347;
    public static final int iotool_app_data_dir = 2131165397;
    public static final int location_enabled_explanation = 2131165421;
    public static final int multiselect_title = 2131165440;
    public static final int pref_str_et_dialog_input_mac_address = 2131165499;
    public static final int pref_str_et_sensor_mac_summary = 2131165505;
    public static final int pref_str_list_available_sensor_macs_summary = 2131165510;
    public static final int pref_str_list_available_sensor_macs_wifi_summary = 2131165511;
    public static final int pref_str_set_to = 2131165532;
    public static final int preference_default_buttoncount = 2131165536;
    public static final int preference_default_mac = 2131165538;
    public static final int preference_key_btn = 2131165547;
    public static final int preference_key_btn_type = 2131165548;
    public static final int preference_key_buttoncount = 2131165549;
    public static final int preference_key_show_empty_button_text = 2131165590;
    public static final int request_permission_explanation = 2131165618;
    public static final int scanning = 2131165621;
    public static final int search_hint = 2131165622;
    public static final int select_device = 2131165624;
    public static final int select_smaller_time_window = 2131165625;
    public static final int service_device = 2131165627;
    public static final int service_got_stop_order = 2131165628;
    public static final int service_has_been_disconnected = 2131165629;
    public static final int service_has_been_reconnected = 2131165630;
    public static final int service_trying_to_connect_to_device = 2131165635;
    public static final int started = 2131165642;
    /**
     * Its value is lower than the entries declared around it. Sorting these fields by name does
     * not sort them by value.
     */
    public static final int status_bar_notification_info_overflow = 2131165281;
    /**
     * ChartController.setWindow shows this text in a long Toast whenever the new window is above
     * 30000 ms.
     */
    public static final int subset_data_select_smaller_time_window = 2131165647;
    public static final int title_other_devices = 2131165668;
    public static final int title_paired_devices = 2131165669;
    public static final int toasts_bt_unavailable_enable_in_settings = 2131165676;
    /**
     * The name starts with an underscore. Java accepts that in an identifier as long as more
     * characters follow.
     */
    public static final int _device = 2131165284;
}
