/*
 * Holds integer resource ids as compile-time constants so code can look resources up by name
 * through Resources. ActionInputPanel passes action_list_element_margin to getDimensionPixelOffset
 * to get its panel padding and widget margins.
 */
package io.mellevex.iotool.library.actions;

/**
 * Only static constants, and nothing here is computed at run time. Each value must equal the id
 * that the packaged resources assign to that name. Otherwise a lookup returns a different resource
 * or throws Resources.NotFoundException.
 */
public final class ActionDimens {
	/**
	 * These are static final ints with constant initialisers, so javac copies each value into
	 * every class that uses it. After changing a value, recompile those classes too, or they keep
	 * the old number.
	 */
	public static final int abc_action_bar_default_height_material = 2131296258;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131296319;
	public static final int abc_action_bar_overflow_padding_end_material = 2131296320;
	public static final int abc_action_bar_overflow_padding_start_material = 2131296321;
	public static final int abc_action_bar_progress_bar_size = 2131296259;
	public static final int abc_action_bar_stacked_max_height = 2131296322;
	public static final int abc_action_bar_stacked_tab_max_width = 2131296323;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296324;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131296325;
	public static final int abc_action_button_min_height_material = 2131296326;
	public static final int abc_action_button_min_width_material = 2131296327;
	public static final int abc_action_button_min_width_overflow_material = 2131296328;
	/**
	 * Declaration order need not follow numeric order, and nothing depends on how the constants
	 * are arranged. Every value in the class is distinct, so no two names share an id.
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131296257;
	public static final int abc_button_inset_horizontal_material = 2131296329;
	public static final int abc_button_inset_vertical_material = 2131296330;
	public static final int abc_button_padding_horizontal_material = 2131296331;
	public static final int abc_button_padding_vertical_material = 2131296332;
	public static final int abc_control_corner_material = 2131296333;
	public static final int abc_control_inset_material = 2131296334;
	public static final int abc_control_padding_material = 2131296335;
	public static final int abc_dialog_list_padding_vertical_material = 2131296336;
	public static final int abc_dialog_padding_material = 2131296337;
	public static final int abc_dialog_padding_top_material = 2131296338;
	public static final int abc_disabled_alpha_material_dark = 2131296339;
	public static final int abc_disabled_alpha_material_light = 2131296340;
	public static final int abc_dropdownitem_icon_width = 2131296341;
	public static final int abc_dropdownitem_text_padding_left = 2131296342;
	public static final int abc_dropdownitem_text_padding_right = 2131296343;
	public static final int abc_edit_text_inset_bottom_material = 2131296344;
	public static final int abc_edit_text_inset_horizontal_material = 2131296345;
	public static final int abc_edit_text_inset_top_material = 2131296346;
	public static final int abc_floating_window_z = 2131296347;
	public static final int abc_list_item_padding_horizontal_material = 2131296348;
	public static final int abc_panel_menu_list_width = 2131296349;
	public static final int abc_search_view_preferred_width = 2131296350;
	public static final int abc_seekbar_track_background_height_material = 2131296351;
	public static final int abc_seekbar_track_progress_height_material = 2131296352;
	public static final int abc_select_dialog_padding_start_material = 2131296353;
	public static final int abc_switch_padding = 2131296314;
	public static final int abc_text_size_body_1_material = 2131296354;
	public static final int abc_text_size_body_2_material = 2131296355;
	public static final int abc_text_size_button_material = 2131296356;
	public static final int abc_text_size_caption_material = 2131296357;
	public static final int abc_text_size_display_1_material = 2131296358;
	public static final int abc_text_size_display_2_material = 2131296359;
	public static final int abc_text_size_display_3_material = 2131296360;
	public static final int abc_text_size_display_4_material = 2131296361;
	public static final int abc_text_size_headline_material = 2131296362;
	public static final int abc_text_size_large_material = 2131296363;
	public static final int abc_text_size_medium_material = 2131296364;
	public static final int abc_text_size_menu_material = 2131296365;
	public static final int abc_text_size_small_material = 2131296366;
	public static final int abc_text_size_subhead_material = 2131296367;
	public static final int abc_text_size_subtitle_material_toolbar = 2131296260;
	public static final int abc_action_bar_content_inset_material = 2131296284;
	public static final int abc_action_bar_default_padding_end_material = 2131296285;
	public static final int abc_action_bar_default_padding_start_material = 2131296286;
	public static final int abc_config_prefDialogWidth = 2131296267;
	public static final int abc_dialog_fixed_height_major = 2131296268;
	public static final int abc_dialog_fixed_height_minor = 2131296269;
	public static final int abc_dialog_fixed_width_major = 2131296270;
	public static final int abc_dialog_fixed_width_minor = 2131296271;
	public static final int abc_dialog_min_width_major = 2131296272;
	public static final int abc_dialog_min_width_minor = 2131296273;
	public static final int abc_search_view_text_min_width = 2131296274;
	public static final int abc_text_size_title_material = 2131296368;
	public static final int abc_text_size_title_material_toolbar = 2131296261;
	/**
	 * Read by ActionInputPanel.buildViews, which converts it to whole pixels with
	 * getDimensionPixelOffset. It uses the result as the container's padding and again as each
	 * widget's margin.
	 */
	public static final int action_list_element_margin=2131296369;
	/**
	 * disabled_alpha_material_dark and abc_disabled_alpha_material_dark are separate constants
	 * with different ids, so a lookup must use the exact name wanted.
	 */
	public static final int disabled_alpha_material_dark = 2131296416;
	public static final int disabled_alpha_material_light = 2131296417;
	public static final int highlight_alpha_material_colored = 2131296420;
	public static final int highlight_alpha_material_dark = 2131296421;
	public static final int highlight_alpha_material_light = 2131296422;
	public static final int notification_large_icon_height = 2131296433;
	public static final int notification_large_icon_width = 2131296434;
	public static final int notification_subtext_size = 2131296435;
}
