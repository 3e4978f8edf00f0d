/*
 * Holds integer constants naming animation resources, in the form of an Android generated R class,
 * so code passes a field to platform lookups such as loading an animation or setting a window
 * transition instead of using a file path. There are only static final int fields and no methods,
 * so there is no shared state and no call order; callers just read a field. Being compile-time
 * constants, the values are inlined into classes that reference them, so editing one here does not
 * change code already compiled against it.
 */
package com.squareup.component.common.in;

/**
 * Final and holding only static members; each value must match the resource table built with it,
 * or a lookup fails or loads a different animation.
 */
public final class R$anim {
  /**
   * Every field has its own value, so two names never resolve to the same animation.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int anythink_reward_activity_open = 0x7f01000e;

  public static final int anythink_reward_activity_stay = 0x7f01000f;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;

  public static final int design_bottom_sheet_slide_in = 0x7f01001c;

  public static final int design_bottom_sheet_slide_out = 0x7f01001d;

  public static final int design_snackbar_in = 0x7f01001e;

  public static final int design_snackbar_out = 0x7f01001f;

  public static final int download_confirm_dialog_slide_right_in = 0x7f010022;

  public static final int download_confirm_dialog_slide_up = 0x7f010023;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010026;

  public static final int mbridge_anim_bottom_dialog_in = 0x7f010027;

  public static final int mbridge_anim_bottom_dialog_out = 0x7f010028;

  public static final int mbridge_reward_activity_open = 0x7f010029;

  public static final int mbridge_reward_activity_stay = 0x7f01002a;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002b;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002c;

  public static final int mtrl_card_lowers_interpolator = 0x7f01002d;

  public static final int sigmob_dialog_slide_in_bottom = 0x7f010030;

  public static final int sigmob_dialog_slide_out_bottom = 0x7f010031;

  public static final int slide_right_in = 0x7f010032;

  /**
   * Values rise in declaration order but skip numbers, for example from 0x7f01000b to 0x7f01000e,
   * so an ID must never be computed by adding an offset to another field.
   */
  public static final int slide_up = 0x7f010033;
}
