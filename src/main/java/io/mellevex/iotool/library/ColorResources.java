package io.mellevex.iotool.library;

/**
 * Lists named int constants from abc_, design_, material_ and paired _dark/_light families, plus
 * names such as iotool_default_color, with no methods or other state. Each is a compile-time
 * constant, so javac inlines the number into readers, and a changed value takes effect only after
 * they are recompiled. Entries appear in name order, not value order, so a neighbour in the file
 * may hold a distant number.
 */
public final class ColorResources {
    /**
     * The abc_ entries are split across the value range. These first two hold 2131558573 and
     * 2131558574, while abc_input_method_navigation_guard below holds 2131558400, the lowest
     * number in the class.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558573;
    public static final int abc_background_cache_hint_selector_material_light = 2131558574;
    public static final int abc_color_highlight_material = 2131558575;
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_primary_text_disable_only_material_dark = 2131558576;
    public static final int abc_primary_text_disable_only_material_light = 2131558577;
    public static final int abc_primary_text_material_dark = 2131558578;
    public static final int abc_primary_text_material_light = 2131558579;
    public static final int abc_search_url_text = 2131558580;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    public static final int abc_secondary_text_material_dark = 2131558581;
    public static final int abc_secondary_text_material_light = 2131558582;
    /**
     * In the pairs here the _dark entry sits one below its _light partner, e.g.
     * accent_material_dark 2131558404 and accent_material_light 2131558405. Still pick the partner
     * by name rather than by adding one.
     */
    public static final int accent_material_dark = 2131558404;
    public static final int accent_material_light = 2131558405;
    public static final int background = 2131558406;
    public static final int background_floating_material_dark = 2131558407;
    public static final int background_floating_material_light = 2131558408;
    public static final int background_light = 2131558409;
    public static final int background_material_dark = 2131558410;
    public static final int background_material_light = 2131558411;
    /**
     * The plain background names are interleaved with the pairs by value: background is
     * 2131558406, background_light is 2131558409 and background_transparent is 2131558412.
     */
    public static final int background_transparent = 2131558412;
    public static final int bright_foreground_disabled_material_dark = 2131558413;
    public static final int bright_foreground_disabled_material_light = 2131558414;
    public static final int bright_foreground_inverse_material_dark = 2131558415;
    public static final int bright_foreground_inverse_material_light = 2131558416;
    public static final int bright_foreground_material_dark = 2131558417;
    public static final int bright_foreground_material_light = 2131558418;
    /**
     * button_border_deselected and its _transparent variant hold 2131558419 and 2131558420,
     * directly below button_material_dark at 2131558421.
     */
    public static final int button_border_deselected = 2131558419;
    public static final int button_border_deselected_transparent = 2131558420;
    public static final int button_material_dark = 2131558421;
    public static final int button_material_light = 2131558422;
    /**
     * The color_ set runs from 2131558435 through 2131558441 without a gap, and nothing in this
     * class holds 2131558423 to 2131558434.
     */
    public static final int color_accent = 2131558435;
    public static final int color_action_card_toolbar = 2131558436;
    public static final int color_action_card_toolbar_item = 2131558437;
    public static final int color_action_card_toolbar_title = 2131558438;
    public static final int color_inactive = 2131558439;
    public static final int color_primary = 2131558440;
    public static final int color_primary_dark = 2131558441;
    /**
     * The design_ entries form one unbroken run from 2131558458 to 2131558466.
     */
    public static final int design_fab_shadow_end_color = 2131558458;
    public static final int design_fab_shadow_mid_color = 2131558459;
    public static final int design_fab_shadow_start_color = 2131558460;
    public static final int design_fab_stroke_end_inner_color = 2131558461;
    public static final int design_fab_stroke_end_outer_color = 2131558462;
    public static final int design_fab_stroke_top_inner_color = 2131558463;
    public static final int design_fab_stroke_top_outer_color = 2131558464;
    public static final int design_snackbar_background_color = 2131558465;
    public static final int design_textinput_error_color = 2131558466;
    public static final int dim_foreground_disabled_material_dark = 2131558467;
    public static final int dim_foreground_disabled_material_light = 2131558468;
    public static final int dim_foreground_material_dark = 2131558469;
    public static final int dim_foreground_material_light = 2131558470;
    /**
     * drawer_background 2131558471 and the two expandablelistchooser_ backgrounds, 2131558472 and
     * 2131558473, are consecutive. The sensorchooser_ pair further down holds 2131558551 and
     * 2131558552.
     */
    public static final int drawer_background = 2131558471;
    public static final int expandablelistchooser_no_background = 2131558472;
    public static final int expandablelistchooser_selected_background = 2131558473;
    public static final int foreground_material_dark = 2131558474;
    public static final int foreground_material_light = 2131558475;
    public static final int highlighted_text_material_dark = 2131558476;
    public static final int highlighted_text_material_light = 2131558477;
    public static final int hint_foreground_material_dark = 2131558478;
    public static final int hint_foreground_material_light = 2131558479;
    /**
     * iotool_default_color 2131558480 lies between the hint_foreground_ pair and light_light
     * 2131558481.
     */
    public static final int iotool_default_color = 2131558480;
    public static final int light_light = 2131558481;
    /**
     * The material_ shades run from 2131558482 to 2131558493 in file order. material_grey_50
     * follows material_grey_300 because names sort by character, not by number.
     */
    public static final int material_blue_grey_800 = 2131558482;
    public static final int material_blue_grey_900 = 2131558483;
    public static final int material_blue_grey_950 = 2131558484;
    public static final int material_deep_teal_200 = 2131558485;
    public static final int material_deep_teal_500 = 2131558486;
    public static final int material_grey_100 = 2131558487;
    public static final int material_grey_300 = 2131558488;
    public static final int material_grey_50 = 2131558489;
    public static final int material_grey_600 = 2131558490;
    public static final int material_grey_800 = 2131558491;
    public static final int material_grey_850 = 2131558492;
    public static final int material_grey_900 = 2131558493;
    /**
     * From primary_dark_material_dark 2131558537 to switch_thumb_normal_material_light 2131558556,
     * the values rise with the file order, apart from the switch_thumb_material_ pair.
     */
    public static final int primary_dark_material_dark = 2131558537;
    public static final int primary_dark_material_light = 2131558538;
    public static final int primary_material_dark = 2131558539;
    public static final int primary_material_light = 2131558540;
    public static final int primary_text_default_material_dark = 2131558541;
    public static final int primary_text_default_material_light = 2131558542;
    public static final int primary_text_disabled_material_dark = 2131558543;
    public static final int primary_text_disabled_material_light = 2131558544;
    public static final int ripple_material_dark = 2131558545;
    public static final int ripple_material_light = 2131558546;
    public static final int secondary_text_default_material_dark = 2131558547;
    public static final int secondary_text_default_material_light = 2131558548;
    public static final int secondary_text_disabled_material_dark = 2131558549;
    public static final int secondary_text_disabled_material_light = 2131558550;
    public static final int sensorchooser_no_background = 2131558551;
    public static final int sensorchooser_selected_background = 2131558552;
    public static final int switch_thumb_disabled_material_dark = 2131558553;
    public static final int switch_thumb_disabled_material_light = 2131558554;
    /**
     * This pair holds 2131558591 and 2131558592, the highest values in the class, far above its
     * switch_thumb_ neighbours.
     */
    public static final int switch_thumb_material_dark = 2131558591;
    public static final int switch_thumb_material_light = 2131558592;
    public static final int switch_thumb_normal_material_dark = 2131558555;
    public static final int switch_thumb_normal_material_light = 2131558556;
    /**
     * white_text and white_text_light take 2131558571 and 2131558572, just below the abc_ values
     * that open the list.
     */
    public static final int white_text = 2131558571;
    public static final int white_text_light = 2131558572;
}
