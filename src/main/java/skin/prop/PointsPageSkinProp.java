package skin.prop;

/**
 * Skin values for the points page, built on the inherited page fields.
 */
public class PointsPageSkinProp extends DefaultPageSkinProp{

  public String reward_card_icon_img;
  public String num_text_color;
  public String reward_card_btn_text_color;
  public String reward_card_btn_bg_color;
  public String reward_card_sub_text_color;
  public String reward_card_bg_color;
  public String reward_icon_img;

  @Override
  public String toString() {
    // Prints a fixed subset that includes the inherited bottom_float_bg_color. Fields outside that
    // subset, such as reward_card_bg_color, are not shown.
    return "PointsPageSkinProp{" +
        "reward_card_icon_img='" + reward_card_icon_img + '\'' +
        "num_text_color='" + num_text_color + '\'' +
        "reward_card_btn_bg_color='" + reward_card_btn_bg_color + '\'' +
        "reward_card_btn_text_color='" + reward_card_btn_text_color + '\'' +
        "reward_card_sub_text_color='" + reward_card_sub_text_color + '\'' +
        "reward_icon_img='" + reward_icon_img + '\'' +
        "bottom_float_bg_color='" + bottom_float_bg_color + '\'' +
        '}';
  }
}
