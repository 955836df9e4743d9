/*
 * Holds int identifiers for layout resources, one public static final constant per layout, with
 * values rising in declaration order but leaving gaps between groups. Other classes pass these
 * constants wherever a layout id is expected. RingtoneListView, for instance, hands ringtone to an
 * ArrayAdapter as its row layout. The class has no methods or state, so reading a constant needs
 * no setup.
 */
package io.mellevex.iotool.library.actions;

/**
 * Layout identifiers for XML layout resources.
 */
public final class LayoutIds {

   /**
    * Each constant is a compile-time constant, so classes that reference it get the value inlined;
    * a changed value here reaches them only after they are recompiled too.
    */
   public final static int abc_action_bar_title_item = 2130903040;

   public final static int abc_action_bar_up_container = 2130903041;

   public final static int abc_action_bar_view_list_nav_layout = 2130903042;

   public final static int abc_action_menu_item_layout = 2130903043;

   public final static int abc_action_menu_layout = 2130903044;

   public final static int abc_action_mode_bar = 2130903045;

   public final static int abc_action_mode_close_item_material = 2130903046;

   public final static int abc_activity_chooser_view = 2130903047;

   public final static int abc_activity_chooser_view_list_item = 2130903048;

   public final static int abc_alert_dialog_button_bar_material = 2130903049;

   public final static int abc_alert_dialog_material = 2130903050;

   public final static int abc_dialog_title_material = 2130903051;

   public final static int abc_expanded_menu_layout = 2130903052;

   public final static int abc_list_menu_item_checkbox = 2130903053;

   public final static int abc_list_menu_item_icon = 2130903054;

   public final static int abc_list_menu_item_layout = 2130903055;

   public final static int abc_list_menu_item_radio = 2130903056;

   public final static int abc_popup_menu_item_layout = 2130903057;

   public final static int abc_screen_content_include = 2130903058;

   public final static int abc_screen_simple = 2130903059;

   public final static int abc_screen_simple_overlay_action_mode = 2130903060;

   public final static int abc_screen_toolbar = 2130903061;

   public final static int abc_search_dropdown_item_icons_2line = 2130903062;

   public final static int abc_search_view = 2130903063;

   public final static int abc_select_dialog_material = 2130903064;

   public final static int action_listspinner_item = 2130903065;

   /**
    * The numbering jumps here from 2130903065 to 2130903107, so identifiers in this class are not
    * contiguous and cannot be derived by adding an offset to another constant.
    */
   public final static int devicelist = 2130903107;

   public final static int devicename = 2130903108;

   public final static int expandablelistchooser_list_group = 2130903109;

   public final static int expandablelistchooser_list_item = 2130903110;

   public final static int notification_media_action = 2130903132;

   public final static int notification_media_cancel_action = 2130903133;

   public final static int notification_template_big_media = 2130903134;

   public final static int notification_template_big_media_narrow = 2130903135;

   public final static int notification_template_lines = 2130903136;

   public final static int notification_template_media = 2130903137;

   public final static int notification_template_part_chronometer = 2130903138;

   public final static int notification_template_part_time = 2130903139;

   public final static int preferencestoolbar = 2130903144;

   /**
    * RingtoneListView uses this as the item layout of its ArrayAdapter, and RingtoneClickListener
    * casts each clicked row view to TextView, so this layout's root view has to be a TextView.
    */
   public final static int ringtone = 2130903145;

   public final static int select_dialog_item_material = 2130903148;

   public final static int select_dialog_multichoice_material = 2130903149;

   public final static int select_dialog_singlechoice_material = 2130903150;

   public final static int support_simple_spinner_dropdown_item = 2130903152;

   public final static int wifidevicelist = 2130903154;

}
