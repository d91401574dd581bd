package skin.prop;

/**
 * Skin values for the "mine" page, layered on the page-wide fields inherited from
 * DefaultPageSkinProp. Every value is held as a raw String, colors included, so callers do any
 * parsing.
 */
public class MinePageSkinProp extends DefaultPageSkinProp {

  public String setting_btn_imgurl;
  public String scan_btn_imgurl;
  public String message_btn_imgurl;
  public String download_btn_imgurl;
  public String collect_btn_imgurl;
  public String share_btn_imgurl;
  public String feedback_btn_imgurl;
  public String points_card_bg_img;
  public String next_btn_img;
  public String mine_history_btn_img;
  public String points_card_title_text_color;
  public String points_card_points_text_color;
  public String points_card_btn_bg_color;
  public String points_card_btn_text_color;
  public String vip_bg_gradient_start;
  public String vip_bg_gradient_end;
  public String vip_icon_img;

  @Override
  public String toString() {
    // Lists only the fields declared here, not the inherited ones. Unset fields print as 'null',
    // so an empty skin still yields a full key list.
    return "MinePageSkinProp{" +
        "setting_btn_imgurl='" + setting_btn_imgurl + '\'' +
        ", scan_btn_imgurl='" + scan_btn_imgurl + '\'' +
        ", message_btn_imgurl='" + message_btn_imgurl + '\'' +
        ", download_btn_imgurl='" + download_btn_imgurl + '\'' +
        ", collect_btn_imgurl='" + collect_btn_imgurl + '\'' +
        ", share_btn_imgurl='" + share_btn_imgurl + '\'' +
        ", feedback_btn_imgurl='" + feedback_btn_imgurl + '\'' +
        ", points_card_bg_img='" + points_card_bg_img + '\'' +
        ", next_btn_img='" + next_btn_img + '\'' +
        ", mine_history_btn_img='" + mine_history_btn_img + '\'' +
        ", points_card_title_text_color='" + points_card_title_text_color + '\'' +
        ", points_card_points_text_color='" + points_card_points_text_color + '\'' +
        ", points_card_btn_bg_color='" + points_card_btn_bg_color + '\'' +
        ", points_card_btn_text_color='" + points_card_btn_text_color + '\'' +
        ", vip_bg_gradient_start='" + vip_bg_gradient_start + '\'' +
        ", vip_bg_gradient_end='" + vip_bg_gradient_end + '\'' +
        ", vip_icon_img='" + vip_icon_img + '\'' +
        '}';
  }
}
