/*
 * Extends the shared page skin with home-only values for the search, history and download buttons,
 * the category float text and the top search background, all plain public Strings like the
 * inherited ones.
 */
package skin.prop;

/**
 * Skin values for the home page. immersiveGradientSwitch is a String like the other switches, so
 * callers decide what counts as on.
 */
public class HomePageSkinProp extends DefaultPageSkinProp{

  public String searchBtnImgurl;
  public String historyBtnImgurl;
  public String searchTextColor;
  /**
   * MinePageSkinProp has a field with the same name, but the classes are separate, so each page
   * keeps its own value.
   */
  public String downloadBtnImgurl;
  public String categoryFloatTextColor;
  public String immersiveGradientSwitch;
  public String topSearchBgColor;

  @Override
  public String toString() {
    // Prints all seven home fields and the inherited fields from statusbarTextHueMode through
    // cardBgTextColor; the other inherited fields, such as cardBgColor, mainBtnColor and
    // pageTitleDividerBgColor, can still be set and read but do not appear here.
    return "HomePageSkinProp{" +
        "search_btn_imgurl='" + searchBtnImgurl + '\'' +
        ", history_btn_imgurl='" + historyBtnImgurl + '\'' +
        ", download_btn_imgurl='" + downloadBtnImgurl + '\'' +
        ", statusbar_text_hue_mode='" + statusbarTextHueMode + '\'' +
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
        ", immersive_gradient_switch='" + immersiveGradientSwitch + '\'' +
        ", category_float_text_color='" + categoryFloatTextColor + '\'' +
        ", search_text_color='" + searchTextColor + '\'' +
        ", top_search_bg_color='" + topSearchBgColor + '\'' +
        '}';
  }
}
