package io.mellevex.iotool.library;

/**
 * Holds named int constants in an abc_ set and a preference_default_ set, and declares nothing
 * else. Each is static final with a constant initializer, so javac copies the number into every
 * class that reads it, and changing one means recompiling those readers. The class is final, so it
 * can't be subclassed.
 */
public final class BooleanResources {
    public static final int abc_action_bar_embed_tabs = 2131230723;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230724;
    public static final int abc_allow_stacked_button_bar = 2131230720;
    public static final int abc_config_actionMenuItemAllCaps = 2131230725;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230722;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230727;
    /**
     * Values can't be derived by counting: this run goes from 2131230732 to 2131230743 but skips
     * 2131230736 and 2131230738.
     */
    public static final int preference_default_delete_session_after_success = 2131230732;
    public static final int preference_default_export_compressed = 2131230733;
    public static final int preference_default_export_only_selected = 2131230734;
    public static final int preference_default_logdb = 2131230735;
    public static final int preference_default_show_empty_button_text = 2131230737;
    public static final int preference_default_sync_aftersession = 2131230739;
    public static final int preference_default_sync_senddata = 2131230740;
    public static final int preference_default_sync_usesync = 2131230741;
    public static final int preference_default_usewakelock = 2131230742;
    public static final int preference_default_usewebsocket = 2131230743;
}
