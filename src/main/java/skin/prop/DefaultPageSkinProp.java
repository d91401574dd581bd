package skin.prop;

import app.cache.StringCache;

/**
 * Page-wide skin values shared by every page prop class through inheritance. Everything is a
 * public String, including switches, modes and directions, so interpreting and validating values
 * is left to whoever reads them. A field left unset stays null.
 */
public class DefaultPageSkinProp extends StringCache {

  public String statusbar_text_hue_mode;
  public String page_bg_color;
  /**
   * Gradient settings travel as strings, together with page_bg_color and page_bg_img. Which of
   * them takes effect is decided by whoever reads them.
   */
  public String page_bg_gradient_switch;
  public String page_bg_gradient_start;
  public String page_bg_gradient_end;
  public String page_bg_gradient_direction;
  public String page_bg_img;
  public String page_bg_align_mode;
  public String page_bg_fill_mode;
  public String maintitle_text_color;
  public String subtitle_text_color;
  public String main_text_color;
  public String sub_text_color;
  /**
   * The field name is spelled focous. Renaming it changes the field other code refers to.
   */
  public String focous_text_color;
  public String card_bg_text_color;
  public String card_bg_color;
  public String no_data_icon_img;
  public String no_data_text_color;
  public String main_btn_color;
  public String sub_btn_color;
  public String bottom_float_bg_color;
  public String head_tab_select_text_color;
  public String head_tab_normal_text_color;
  public String page_title_divider_bg_color;

  @Override
  public String toString() {
    // Covers every field declared in this class, in declaration order, so it is the full dump of
    // the shared page values.
    return "DefaultPageSkinProp{" +
        "statusbar_text_hue_mode='" + statusbar_text_hue_mode + '\'' +
        ", page_bg_color='" + page_bg_color + '\'' +
        ", page_bg_gradient_switch='" + page_bg_gradient_switch + '\'' +
        ", page_bg_gradient_start='" + page_bg_gradient_start + '\'' +
        ", page_bg_gradient_end='" + page_bg_gradient_end + '\'' +
        ", page_bg_gradient_direction='" + page_bg_gradient_direction + '\'' +
        ", page_bg_img='" + page_bg_img + '\'' +
        ", page_bg_align_mode='" + page_bg_align_mode + '\'' +
        ", page_bg_fill_mode='" + page_bg_fill_mode + '\'' +
        ", maintitle_text_color='" + maintitle_text_color + '\'' +
        ", subtitle_text_color='" + subtitle_text_color + '\'' +
        ", main_text_color='" + main_text_color + '\'' +
        ", sub_text_color='" + sub_text_color + '\'' +
        ", focous_text_color='" + focous_text_color + '\'' +
        ", card_bg_text_color='" + card_bg_text_color + '\'' +
        ", card_bg_color='" + card_bg_color + '\'' +
        ", no_data_icon_img='" + no_data_icon_img + '\'' +
        ", no_data_text_color='" + no_data_text_color + '\'' +
        ", main_btn_color='" + main_btn_color + '\'' +
        ", sub_btn_color='" + sub_btn_color + '\'' +
        ", bottom_float_bg_color='" + bottom_float_bg_color + '\'' +
        ", head_tab_select_text_color='" + head_tab_select_text_color + '\'' +
        ", head_tab_normal_text_color='" + head_tab_normal_text_color + '\'' +
        ", page_title_divider_bg_color='" + page_title_divider_bg_color + '\'' +
        '}';
  }
}
