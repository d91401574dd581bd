/*
 * Extends the shared page skin with the mine page's header button images, the points card look,
 * and the VIP gradient and icon. toString prints only these seventeen own fields, so inherited
 * values such as pageBgColor never show in its output, even when set.
 */
package skin.prop;

public class MinePageSkinProp extends DefaultPageSkinProp {

  public String settingBtnImgurl;
  public String scanBtnImgurl;
  public String messageBtnImgurl;
  public String downloadBtnImgurl;
  public String collectBtnImgurl;
  public String shareBtnImgurl;
  public String feedbackBtnImgurl;
  /**
   * The card image and the four colors declared after it style the same points card; each is its
   * own string, so setting one leaves the others null.
   */
  public String pointsCardBgImg;
  public String nextBtnImg;
  public String mineHistoryBtnImg;
  public String pointsCardTitleTextColor;
  public String pointsCardPointsTextColor;
  public String pointsCardBtnBgColor;
  public String pointsCardBtnTextColor;
  /**
   * The VIP gradient is only a start and an end string; unlike the inherited pageBgGradient
   * fields, it has no switch field.
   */
  public String vipBgGradientStart;
  public String vipBgGradientEnd;
  public String vipIconImg;

  @Override
  public String toString() {
    return "MinePageSkinProp{" +
        "setting_btn_imgurl='" + settingBtnImgurl + '\'' +
        ", scan_btn_imgurl='" + scanBtnImgurl + '\'' +
        ", message_btn_imgurl='" + messageBtnImgurl + '\'' +
        ", download_btn_imgurl='" + downloadBtnImgurl + '\'' +
        ", collect_btn_imgurl='" + collectBtnImgurl + '\'' +
        ", share_btn_imgurl='" + shareBtnImgurl + '\'' +
        ", feedback_btn_imgurl='" + feedbackBtnImgurl + '\'' +
        ", points_card_bg_img='" + pointsCardBgImg + '\'' +
        ", next_btn_img='" + nextBtnImg + '\'' +
        ", mine_history_btn_img='" + mineHistoryBtnImg + '\'' +
        ", points_card_title_text_color='" + pointsCardTitleTextColor + '\'' +
        ", points_card_points_text_color='" + pointsCardPointsTextColor + '\'' +
        ", points_card_btn_bg_color='" + pointsCardBtnBgColor + '\'' +
        ", points_card_btn_text_color='" + pointsCardBtnTextColor + '\'' +
        ", vip_bg_gradient_start='" + vipBgGradientStart + '\'' +
        ", vip_bg_gradient_end='" + vipBgGradientEnd + '\'' +
        ", vip_icon_img='" + vipIconImg + '\'' +
        '}';
  }
}
