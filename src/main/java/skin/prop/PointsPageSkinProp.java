/*
 * Extends the shared page skin with reward card colors and icons, a number text color and a reward
 * icon.
 */
package skin.prop;

public class PointsPageSkinProp extends DefaultPageSkinProp{

  public String rewardCardIconImg;
  public String numTextColor;
  public String rewardCardBtnTextColor;
  public String rewardCardBtnBgColor;
  public String rewardCardSubTextColor;
  public String rewardCardTitleTextColor;
  /**
   * The only snake_case field in the class; Java code must use this exact name, because there is
   * no camelCase alias.
   */
  public String reward_card_bg_color;
  public String rewardIconImg;

  @Override
  public String toString() {
    // Prints a fixed subset that includes the inherited bottomFloatBgColor. Fields outside that
    // subset, such as reward_card_bg_color, are not shown.
    return "PointsPageSkinProp{" +
        "reward_card_icon_img='" + rewardCardIconImg + '\'' +
        "num_text_color='" + numTextColor + '\'' +
        "reward_card_btn_bg_color='" + rewardCardBtnBgColor + '\'' +
        "reward_card_btn_text_color='" + rewardCardBtnTextColor + '\'' +
        "reward_card_sub_text_color='" + rewardCardSubTextColor + '\'' +
        "reward_icon_img='" + rewardIconImg + '\'' +
        "bottom_float_bg_color='" + bottomFloatBgColor + '\'' +
        '}';
  }
}
