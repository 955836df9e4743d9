/*
 * Holds named int color identifiers as public static final fields of a final class, read by other
 * code without creating an instance. Most fields take their value in the declaration, while the
 * last two are blank finals that the static initializer assigns when the class is first
 * initialized. Names come in dark and light pairs, and in each pair the light value is one more
 * than the dark one.
 */
package io.mellevex.iotool.library.base;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class holds no
 * instance state, and final only stops subclassing.
 */
public final class ColorRes {

    /**
     * Each field initialized in its declaration is a compile-time constant, so Java copies its
     * value into every class that reads it at compile time; changing a value needs those readers
     * recompiled too.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d00ad;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d00ae;

    public static final int abc_color_highlight_material = 0x7f0d00af;

    /**
     * Declaration order is not value order: this field's value is lower than those of the fields
     * above it, so code should not assume values ascend through the file.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0000;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d00b0;

    public static final int abc_primary_text_disable_only_material_light = 0x7f0d00b1;

    public static final int abc_primary_text_material_dark = 0x7f0d00b2;

    public static final int abc_primary_text_material_light = 0x7f0d00b3;

    public static final int abc_search_url_text = 0x7f0d00b4;

    public static final int abc_search_url_text_normal = 0x7f0d0001;

    public static final int abc_search_url_text_pressed = 0x7f0d0002;

    public static final int abc_search_url_text_selected = 0x7f0d0003;

    public static final int abc_secondary_text_material_dark = 0x7f0d00b5;

    public static final int abc_secondary_text_material_light = 0x7f0d00b6;

    /**
     * An example of the pairing rule: accent_material_dark is 0x7f0d0004 and accent_material_light
     * is 0x7f0d0005.
     */
    public static final int accent_material_dark = 0x7f0d0004;

    public static final int accent_material_light = 0x7f0d0005;

    public static final int background_floating_material_dark = 0x7f0d0007;

    public static final int background_floating_material_light = 0x7f0d0008;

    public static final int background_material_dark = 0x7f0d000a;

    public static final int background_material_light = 0x7f0d000b;

    public static final int bright_foreground_disabled_material_dark = 0x7f0d000d;

    public static final int bright_foreground_disabled_material_light = 0x7f0d000e;

    public static final int bright_foreground_inverse_material_dark = 0x7f0d000f;

    public static final int bright_foreground_inverse_material_light = 0x7f0d0010;

    public static final int bright_foreground_material_dark = 0x7f0d0011;

    public static final int bright_foreground_material_light = 0x7f0d0012;

    public static final int button_material_dark = 0x7f0d0015;

    public static final int button_material_light = 0x7f0d0016;

    /**
     * The color_ fields form a run of consecutive values, from 0x7f0d0023 for color_accent to
     * 0x7f0d0029 for color_primary_dark.
     */
    public static final int color_accent = 0x7f0d0023;

    public static final int color_action_card_toolbar = 0x7f0d0024;

    public static final int color_action_card_toolbar_item = 0x7f0d0025;

    public static final int color_action_card_toolbar_title = 0x7f0d0026;

    public static final int color_inactive = 0x7f0d0027;

    public static final int color_primary = 0x7f0d0028;

    public static final int color_primary_dark = 0x7f0d0029;

    public static final int dim_foreground_disabled_material_dark = 0x7f0d0043;

    public static final int dim_foreground_disabled_material_light = 0x7f0d0044;

    public static final int dim_foreground_material_dark = 0x7f0d0045;

    public static final int dim_foreground_material_light = 0x7f0d0046;

    public static final int foreground_material_dark = 0x7f0d004a;

    public static final int foreground_material_light = 0x7f0d004b;

    public static final int highlighted_text_material_dark = 0x7f0d004c;

    public static final int highlighted_text_material_light = 0x7f0d004d;

    public static final int hint_foreground_material_dark = 0x7f0d004e;

    public static final int hint_foreground_material_light = 0x7f0d004f;

    public static final int primary_dark_material_dark = 0x7f0d0089;

    public static final int primary_dark_material_light = 0x7f0d008a;

    public static final int primary_material_dark = 0x7f0d008b;

    public static final int primary_material_light = 0x7f0d008c;

    public static final int primary_text_default_material_dark = 0x7f0d008d;

    public static final int primary_text_default_material_light = 0x7f0d008e;

    public static final int primary_text_disabled_material_dark = 0x7f0d008f;

    public static final int primary_text_disabled_material_light = 0x7f0d0090;

    public static final int ripple_material_dark = 0x7f0d0091;

    public static final int ripple_material_light = 0x7f0d0092;

    public static final int secondary_text_default_material_dark = 0x7f0d0093;

    public static final int secondary_text_default_material_light = 0x7f0d0094;

    public static final int secondary_text_disabled_material_dark = 0x7f0d0095;

    public static final int secondary_text_disabled_material_light = 0x7f0d0096;

    public static final int switch_thumb_disabled_material_dark = 0x7f0d0099;

    public static final int switch_thumb_disabled_material_light = 0x7f0d009a;

    /**
     * switch_thumb_material_dark and _light sit at 0x7f0d00bf and 0x7f0d00c0, past the normal and
     * disabled switch thumb values, yet they still differ by one.
     */
    public static final int switch_thumb_material_dark = 0x7f0d00bf;

    public static final int switch_thumb_material_light = 0x7f0d00c0;

    public static final int switch_thumb_normal_material_dark = 0x7f0d009b;

    public static final int switch_thumb_normal_material_light = 0x7f0d009c;

    /**
     * The material_ fields form a consecutive run from 0x7f0d0052 to 0x7f0d005d and have no dark
     * or light partner.
     */
    public static final int material_blue_grey_800 = 0x7f0d0052;

    public static final int material_blue_grey_900 = 0x7f0d0053;

    public static final int material_blue_grey_950 = 0x7f0d0054;

    public static final int material_deep_teal_200 = 0x7f0d0055;

    public static final int material_deep_teal_500 = 0x7f0d0056;

    public static final int material_grey_100 = 0x7f0d0057;

    public static final int material_grey_300 = 0x7f0d0058;

    public static final int material_grey_50 = 0x7f0d0059;

    public static final int material_grey_600 = 0x7f0d005a;

    public static final int material_grey_800 = 0x7f0d005b;

    public static final int material_grey_850 = 0x7f0d005c;

    public static final int material_grey_900 = 0x7f0d005d;

    /**
     * Blank final: it has no initializer here, so the static block must assign it exactly once or
     * compilation fails. Because it is not a compile-time constant, readers fetch the value at run
     * time instead of inlining it, and it cannot serve as a switch case label.
     */
    public static final int expandablelistchooser_no_background;

    public static final int expandablelistchooser_selected_background;

    static {
        // Runs once, when the class is initialized, so both blank finals hold their values before
        // any reader sees them; the order of the two assignments does not matter.
        expandablelistchooser_no_background = 0x7f0d0048;
        expandablelistchooser_selected_background = 0x7f0d0049;
    }
}
