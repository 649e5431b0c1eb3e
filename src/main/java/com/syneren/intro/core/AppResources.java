/*
 * Groups fixed integer ids into three nested holders: layouts, views and drawables. Every field is
 * public static final int. Most get literal initializers, which makes them compile-time constants.
 * A few are blank finals set in each holder's static block. Those are read at run time instead of
 * being inlined. The class has no methods or state beyond these fields.
 */
package com.syneren.intro.core;

public final class AppResources
{
		 /***************
  *  Layout IDS  *
  ***************/
public	final static class LayoutIds {
		/**
		 * A blank final, so its value is the one set in the static block below. Java requires
		 * exactly one assignment there before class initialization ends.
		 */
		public static final int activity_app_tour;
		/**
		 * A literal initializer makes this a compile-time constant. The compiler copies its value
		 * into every class that uses it, so changing it takes effect there only after those
		 * classes are recompiled.
		 */
		public static final int abc_action_bar_title_item = 2131361792;
		public static final int abc_action_bar_up_container = 2131361793;
		public static final int abc_action_bar_view_list_nav_layout = 2131361794;
		public static final int abc_action_menu_item_layout = 2131361795;
		public static final int abc_action_menu_layout = 2131361796;
		public static final int abc_action_mode_bar = 2131361797;
		public static final int abc_action_mode_close_item_material = 2131361798;
		public static final int abc_activity_chooser_view = 2131361799;
		public static final int abc_activity_chooser_view_list_item = 2131361800;
		public static final int abc_alert_dialog_material = 2131361802;
		public static final int abc_dialog_title_material = 2131361804;
		public static final int abc_expanded_menu_layout = 2131361805;
		public static final int abc_list_menu_item_checkbox = 2131361806;
		public static final int abc_list_menu_item_icon = 2131361807;
		public static final int abc_list_menu_item_layout = 2131361808;
		public static final int abc_list_menu_item_radio = 2131361809;
		public static final int abc_popup_menu_item_layout = 2131361811;
		public static final int abc_screen_content_include = 2131361812;
		public static final int abc_screen_simple = 2131361813;
		public static final int abc_screen_simple_overlay_action_mode = 2131361814;
		public static final int abc_screen_toolbar = 2131361815;
		public static final int abc_search_dropdown_item_icons_2line = 2131361816;
		public static final int abc_search_view = 2131361817;
		public static final int abc_select_dialog_material = 2131361818;
		public static final int notification_media_action = 2131361844;
		public static final int notification_media_cancel_action = 2131361845;
		public static final int notification_template_big_media = 2131361846;
		public static final int notification_template_big_media_narrow = 2131361848;
		public static final int notification_template_media = 2131361853;
		public static final int notification_template_part_chronometer = 2131361855;
		public static final int notification_template_part_time = 2131361856;
		public static final int select_dialog_item_material = 2131361859;
		public static final int select_dialog_multichoice_material = 2131361860;
		public static final int select_dialog_singlechoice_material = 2131361861;
		public static final int support_simple_spinner_dropdown_item = 2131361862;
		/**
		 * Also a blank final. Unlike its neighbours, it is not a constant expression, so it cannot
		 * be a switch case label, and reading it triggers LayoutIds initialization.
		 */
		public static final int fragment_material_slide;
		
		static {
			// Runs once, when LayoutIds is first initialized. Removing either assignment leaves a
			// blank final unassigned and stops the class compiling.
			activity_app_tour = 2131361819;
			fragment_material_slide = 2131361835;
		}
	
	}
	 /***************
  *  VIEW IDS   *
  ***************/
 public final	static  class ViewIds {
		/**
		 * Literal-initialized like the layout ids. The values climb with declaration order but
		 * skip numbers, so a new field cannot be given a value by counting from its neighbour.
		 */
		public static final int action0 = 2131230726;
		public static final int action_bar = 2131230727;
		public static final int action_bar_activity_content = 2131230728;
		public static final int action_bar_container = 2131230729;
		public static final int action_bar_root = 2131230730;
		public static final int action_bar_spinner = 2131230731;
		public static final int action_bar_subtitle = 2131230732;
		public static final int action_bar_title = 2131230733;
		public static final int action_context_bar = 2131230735;
		public static final int action_divider = 2131230736;
		public static final int action_menu_divider = 2131230738;
		public static final int action_menu_presenter = 2131230739;
		public static final int action_mode_bar = 2131230740;
		public static final int action_mode_bar_stub = 2131230741;
		public static final int action_mode_close_button = 2131230742;
		public static final int activity_chooser_view_content = 2131230745;
		public static final int alertTitle = 2131230748;
		public static final int always = 2131230750;
		public static final int beginning = 2131230755;
		public static final int buttonPanel = 2131230760;
		public static final int cancel_action = 2131230761;
		public static final int checkbox = 2131230767;
		public static final int chronometer = 2131230768;
		public static final int collapseActionView = 2131230771;
		public static final int contentPanel = 2131230773;
		public static final int custom = 2131230777;
		public static final int customPanel = 2131230778;
		public static final int decor_content_parent = 2131230779;
		public static final int default_activity_button = 2131230780;
		public static final int disableHome = 2131230786;
		public static final int edit_query = 2131230791;
		public static final int end = 2131230792;
		public static final int end_padder = 2131230793;
		public static final int expand_activities_button = 2131230797;
		public static final int expanded_menu = 2131230798;
		public static final int home = 2131230806;
		public static final int homeAsUp = 2131230807;
		public static final int icon = 2131230808;
		public static final int ifRoom = 2131230810;
		public static final int image = 2131230811;
		public static final int info = 2131230817;
		public static final int line1 = 2131230823;
		public static final int line3 = 2131230824;
		public static final int listMode = 2131230825;
		public static final int list_item = 2131230826;
		public static final int media_actions = 2131230833;
		public static final int middle = 2131230836;
		public static final int multiply = 2131230838;
		public static final int never = 2131230840;
		public static final int none = 2131230843;
		public static final int normal = 2131230844;
		public static final int parentPanel = 2131230856;
		public static final int progress_circular = 2131230860;
		public static final int progress_horizontal = 2131230861;
		public static final int radio = 2131230862;
		public static final int screen = 2131230872;
		public static final int scrollView = 2131230876;
		public static final int search_badge = 2131230878;
		public static final int search_bar = 2131230879;
		public static final int search_button = 2131230880;
		public static final int search_close_btn = 2131230881;
		public static final int search_edit_frame = 2131230882;
		public static final int search_go_btn = 2131230883;
		public static final int search_mag_icon = 2131230884;
		public static final int search_plate = 2131230885;
		public static final int search_src_text = 2131230886;
		public static final int search_voice_btn = 2131230887;
		public static final int select_dialog_listview = 2131230888;
		public static final int shortcut = 2131230891;
		public static final int showCustom = 2131230892;
		public static final int showHome = 2131230893;
		public static final int showTitle = 2131230894;
		public static final int split_action_bar = 2131230906;
		public static final int src_atop = 2131230909;
		public static final int src_in = 2131230910;
		public static final int src_over = 2131230911;
		public static final int status_bar_latest_event_content = 2131230913;
		public static final int submit_area = 2131230915;
		public static final int tabMode = 2131230916;
		public static final int text = 2131230918;
		public static final int text2 = 2131230919;
		public static final int time = 2131230927;
		public static final int title = 2131230928;
		public static final int title_template = 2131230930;
		public static final int topPanel = 2131230933;
		public static final int up = 2131230943;
		public static final int useLogo = 2131230944;
		public static final int withText = 2131230950;
		public static final int wrap_content = 2131230952;
		/**
		 * This and the other blank finals in ViewIds get their values in the static block at the
		 * end of the class. They are read at run time, not copied into callers.
		 */
		public static final int controlsRelativeLayout;
		public static final int separatorView;
		public static final int introViewPager;
		public static final int viewPagerCountDots;
		/**
		 * Literal-initialized and placed among the blank finals, but its value sits out of order
		 * compared with the fields around it.
		 */
		public static final int backgroundRelativeLayout = 2131230753;
		public static final int doneSlideButton;
		public static final int nextSlideImageButton;
		public static final int skipIntroButton;
		public static final int slideContentTextView;
		public static final int slideImageView;
		public static final int slideRelativeLayout;
		public static final int slideTitleTextView;
		/**
		 * Another literal, out of numeric order, at the end of the field list.
		 */
		public static final int textSpacerNoButtons = 2131230920;
	
		static {
			// Assigns each ViewIds blank final exactly once, in alphabetical order rather than
			// declaration order. Java allows any order as long as each gets one assignment.
			controlsRelativeLayout = 2131230774;
			doneSlideButton = 2131230787;
			introViewPager = 2131230818;
			nextSlideImageButton = 2131230841;
			separatorView = 2131230889;
			skipIntroButton = 2131230896;
			slideContentTextView = 2131230897;
			slideImageView = 2131230898;
			slideRelativeLayout = 2131230899;
			slideTitleTextView = 2131230900;
			viewPagerCountDots = 2131230947;
		}
	
	}
	 /*************
  *   DRAWABLS IDS  *
  ************/
  public final static class DrawableIds {

		/**
		 * Literal drawable ids, also rising with gaps in declaration order.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
		public static final int abc_action_bar_item_background_material = 2131165191;
		public static final int abc_btn_borderless_material = 2131165192;
		public static final int abc_btn_check_material = 2131165193;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
		public static final int abc_btn_colored_material = 2131165196;
		public static final int abc_btn_default_mtrl_shape = 2131165197;
		public static final int abc_btn_radio_material = 2131165198;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
		public static final int abc_cab_background_internal_bg = 2131165203;
		public static final int abc_cab_background_top_material = 2131165204;
		public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
		public static final int abc_control_background_material = 2131165206;
		public static final int abc_edit_text_material = 2131165208;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
		public static final int abc_item_background_holo_dark = 2131165228;
		public static final int abc_item_background_holo_light = 2131165229;
		public static final int abc_list_divider_mtrl_alpha = 2131165230;
		public static final int abc_list_focused_holo = 2131165231;
		public static final int abc_list_longpressed_holo = 2131165232;
		public static final int abc_list_pressed_holo_dark = 2131165233;
		public static final int abc_list_pressed_holo_light = 2131165234;
		public static final int abc_list_selector_background_transition_holo_dark = 2131165235;
		public static final int abc_list_selector_background_transition_holo_light = 2131165236;
		public static final int abc_list_selector_disabled_holo_dark = 2131165237;
		public static final int abc_list_selector_disabled_holo_light = 2131165238;
		public static final int abc_list_selector_holo_dark = 2131165239;
		public static final int abc_list_selector_holo_light = 2131165240;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;
		public static final int abc_popup_background_mtrl_mult = 2131165242;
		public static final int abc_spinner_mtrl_am_alpha = 2131165254;
		public static final int abc_spinner_textfield_background_material = 2131165255;
		public static final int abc_switch_thumb_material = 2131165256;
		public static final int abc_switch_track_mtrl_alpha = 2131165257;
		public static final int abc_tab_indicator_material = 2131165258;
		public static final int abc_tab_indicator_mtrl_alpha = 2131165259;
		public static final int abc_text_cursor_material = 2131165260;
		public static final int abc_textfield_activated_mtrl_alpha = 2131165267;
		public static final int abc_textfield_default_mtrl_alpha = 2131165268;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;
		public static final int abc_textfield_search_material = 2131165271;
		public static final int notification_template_icon_bg = 2131165296;
		/**
		 * Its value is lower than the field above it, so the list is not sorted by value at this
		 * point.
		 */
		public static final int ic_next_black_24dp = 2131165283;
		/**
		 * The only blank final in DrawableIds, so it is the only drawable id here that is neither
		 * inlined nor usable as a case label.
		 */
		public static final int ic_next_white_24dp;

		static {
			// Sets the value one above ic_next_black_24dp when DrawableIds is first initialized.
			ic_next_white_24dp = 2131165284;
		}
	}
}
