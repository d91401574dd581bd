/*
 * Extends the shared page skin with play detail values: danmu, collect, share, download, casting
 * and room button images, plus the comment area colors. toString prints only the sixteen own
 * fields and no inherited ones.
 */
package skin.prop;

public class PlayDetailPageSkinProp extends DefaultPageSkinProp{

  public String danmuOpenBtnImg;
  public String danmuCloseBtnImg;
  /**
   * Collect has one image per state, selected and normal, just as danmu has one for open and one
   * for closed; choosing between them is left to the caller.
   */
  public String collectSelectBtnImg;
  public String collectNormalBtnImg;
  public String shareBtnImg;
  public String downloadBtnImg;
  public String commentTabNormalBgColor;
  public String castingBtnImg;
  public String roomBtnImg;
  public String danmuInputBgColor;
  public String commentTabSelectBgColor;
  public String commentReplyBgColor;
  public String commentInputIconImg;
  public String commentInputBgColor;
  public String commentReplyNikenameTextColor;
  public String dividerBgColor;

  @Override
  public String toString() {
    // The printed order is not the declaration order; collect_normal_btn_img, for example, comes
    // before collect_select_btn_img, so compare output by key, not by position.
    return "PlayDetailPageSkinProp{" +
        "danmu_open_btn_img='" + danmuOpenBtnImg + '\'' +
        ", danmu_close_btn_img='" + danmuCloseBtnImg + '\'' +
        ", collect_normal_btn_img='" + collectNormalBtnImg + '\'' +
        ", collect_select_btn_img='" + collectSelectBtnImg + '\'' +
        ", share_btn_img='" + shareBtnImg + '\'' +
        ", download_btn_img='" + downloadBtnImg + '\'' +
        ", casting_btn_img='" + castingBtnImg + '\'' +
        ", room_btn_img='" + roomBtnImg + '\'' +
        ", danmu_input_bg_color='" + danmuInputBgColor + '\'' +
        ", comment_tab_normal_bg_color='" + commentTabNormalBgColor + '\'' +
        ", comment_tab_select_bg_color='" + commentTabSelectBgColor + '\'' +
        ", comment_reply_bg_color='" + commentReplyBgColor + '\'' +
        ", comment_input_bg_color='" + commentInputBgColor + '\'' +
        ", comment_input_icon_img='" + commentInputIconImg + '\'' +
        ", comment_reply_nikename_text_color='" + commentReplyNikenameTextColor + '\'' +
        ", divider_bg_color='" + dividerBgColor + '\'' +
        '}';
  }
}
