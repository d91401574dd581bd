package skin.prop;

/**
 * Skin values for the home page. immersive_gradient_switch is a String like the other switches, so
 * callers decide what counts as on.
 */
public class HomePageSkinProp extends DefaultPageSkinProp{

  public String search_btn_imgurl;
  public String history_btn_imgurl;
  public String search_text_color;
  public String download_btn_imgurl;
  public String category_float_text_color;
  public String immersive_gradient_switch;
  public String top_search_bg_color;

  @Override
  public String toString() {
    // Mixes own fields with some inherited page fields, in an order that differs from the
    // declarations. Fields missing from this list do not appear in log output.
    return "HomePageSkinProp{" +
        "search_btn_imgurl='" + search_btn_imgurl + '\'' +
        ", history_btn_imgurl='" + history_btn_imgurl + '\'' +
        ", download_btn_imgurl='" + download_btn_imgurl + '\'' +
        ", statusbar_text_hue_mode='" + statusbar_text_hue_mode + '\'' +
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
        ", immersive_gradient_switch='" + immersive_gradient_switch + '\'' +
        ", category_float_text_color='" + category_float_text_color + '\'' +
        ", search_text_color='" + search_text_color + '\'' +
        ", top_search_bg_color='" + top_search_bg_color + '\'' +
        '}';
  }
}
