/*
 * Holds int constants under fixed names, with no behaviour beyond the public constructor.
 */
package io.mellevex.iotool.library.ui;

public final class BoolResources {

	public BoolResources() {
	}
	
	public static final int abc_action_bar_embed_tabs = 2131230723;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
	public static final int abc_allow_stacked_button_bar = 2131230720;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230722;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131230724;
	public static final int abc_config_actionMenuItemAllCaps = 2131230725;
	public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230727;
	
	/**
	 * Declared blank and set in the static block, so unlike the others it is not a compile-time
	 * constant and is read at run time rather than inlined into callers.
	 */
	public final static int preference_default_show_empty_button_text;

	static {
		preference_default_show_empty_button_text = 2131230737;
	}
}
