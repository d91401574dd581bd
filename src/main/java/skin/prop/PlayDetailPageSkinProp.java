package skin.prop;

/**
 * Skin values for the play detail page. Selected and normal states use separate fields, such as
 * the collect buttons and comment tabs, so each state is skinned on its own.
 */
public class PlayDetailPageSkinProp extends DefaultPageSkinProp{

  public String danmu_open_btn_img;
  public String danmu_close_btn_img;
  public String collect_select_btn_img;
  public String collect_normal_btn_img;
  public String share_btn_img;
  public String download_btn_img;
  public String comment_tab_normal_bg_color;
  public String casting_btn_img;
  public String room_btn_img;
  public String danmu_input_bg_color;
  public String comment_tab_select_bg_color;
  public String comment_reply_bg_color;
  public String comment_input_icon_img;
  public String comment_input_bg_color;
  public String comment_reply_nikename_text_color;
  public String divider_bg_color;

  @Override
  public String toString() {
    // Prints only fields declared in this class. The collect pair appears normal first, the
    // reverse of declaration order. Null values print as 'null'.
    return "PlayDetailPageSkinProp{" +
        "danmu_open_btn_img='" + danmu_open_btn_img + '\'' +
        ", danmu_close_btn_img='" + danmu_close_btn_img + '\'' +
        ", collect_normal_btn_img='" + collect_normal_btn_img + '\'' +
        ", collect_select_btn_img='" + collect_select_btn_img + '\'' +
        ", share_btn_img='" + share_btn_img + '\'' +
        ", download_btn_img='" + download_btn_img + '\'' +
        ", casting_btn_img='" + casting_btn_img + '\'' +
        ", room_btn_img='" + room_btn_img + '\'' +
        ", danmu_input_bg_color='" + danmu_input_bg_color + '\'' +
        ", comment_tab_normal_bg_color='" + comment_tab_normal_bg_color + '\'' +
        ", comment_tab_select_bg_color='" + comment_tab_select_bg_color + '\'' +
        ", comment_reply_bg_color='" + comment_reply_bg_color + '\'' +
        ", comment_input_bg_color='" + comment_input_bg_color + '\'' +
        ", comment_input_icon_img='" + comment_input_icon_img + '\'' +
        ", comment_reply_nikename_text_color='" + comment_reply_nikename_text_color + '\'' +
        ", divider_bg_color='" + divider_bg_color + '\'' +
        '}';
  }
}
