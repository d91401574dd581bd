/*
 * Holds one page's skin settings as public String fields that callers set and read directly, with
 * no parsing or validation here, so colors, image references and switches all stay raw text.
 * Page-specific classes extend it with extra fields, and most of them override toString with their
 * own field list. toString labels each value with a snake_case key built from the field name.
 */
package skin.prop;

import app.cache.StringCache;

/**
 * Extends StringCache; every value here is a String with no default, so a field that is never set
 * stays null.
 */
public class DefaultPageSkinProp extends StringCache {

  public String statusbarTextHueMode;
  public String pageBgColor;
  /**
   * Gradient settings travel as strings, together with pageBgColor and pageBgImg. Which of
   * them takes effect is decided by whoever reads them.
   */
  public String pageBgGradientSwitch;
  public String pageBgGradientStart;
  public String pageBgGradientEnd;
  public String pageBgGradientDirection;
  public String pageBgImg;
  public String pageBgAlignMode;
  public String pageBgFillMode;
  public String maintitleTextColor;
  public String subtitleTextColor;
  public String mainTextColor;
  public String subTextColor;
  /**
   * The printed key focous_text_color keeps this spelling, so a search for the key must use it
   * too.
   */
  public String focousTextColor;
  public String cardBgTextColor;
  public String cardBgColor;
  public String noDataIconImg;
  public String noDataTextColor;
  public String mainBtnColor;
  public String subBtnColor;
  public String bottomFloatBgColor;
  public String headTabSelectTextColor;
  public String headTabNormalTextColor;
  public String pageTitleDividerBgColor;

  @Override
  public String toString() {
    // Prints all 24 fields in declaration order, each in quotes; string concatenation turns a null
    // field into the text null, so an unset pageBgColor appears as page_bg_color='null'.
    return "DefaultPageSkinProp{" +
        "statusbar_text_hue_mode='" + statusbarTextHueMode + '\'' +
        ", page_bg_color='" + pageBgColor + '\'' +
        ", page_bg_gradient_switch='" + pageBgGradientSwitch + '\'' +
        ", page_bg_gradient_start='" + pageBgGradientStart + '\'' +
        ", page_bg_gradient_end='" + pageBgGradientEnd + '\'' +
        ", page_bg_gradient_direction='" + pageBgGradientDirection + '\'' +
        ", page_bg_img='" + pageBgImg + '\'' +
        ", page_bg_align_mode='" + pageBgAlignMode + '\'' +
        ", page_bg_fill_mode='" + pageBgFillMode + '\'' +
        ", maintitle_text_color='" + maintitleTextColor + '\'' +
        ", subtitle_text_color='" + subtitleTextColor + '\'' +
        ", main_text_color='" + mainTextColor + '\'' +
        ", sub_text_color='" + subTextColor + '\'' +
        ", focous_text_color='" + focousTextColor + '\'' +
        ", card_bg_text_color='" + cardBgTextColor + '\'' +
        ", card_bg_color='" + cardBgColor + '\'' +
        ", no_data_icon_img='" + noDataIconImg + '\'' +
        ", no_data_text_color='" + noDataTextColor + '\'' +
        ", main_btn_color='" + mainBtnColor + '\'' +
        ", sub_btn_color='" + subBtnColor + '\'' +
        ", bottom_float_bg_color='" + bottomFloatBgColor + '\'' +
        ", head_tab_select_text_color='" + headTabSelectTextColor + '\'' +
        ", head_tab_normal_text_color='" + headTabNormalTextColor + '\'' +
        ", page_title_divider_bg_color='" + pageTitleDividerBgColor + '\'' +
        '}';
  }
}
