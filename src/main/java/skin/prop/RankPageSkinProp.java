package skin.prop;

/**
 * Skin values for the rank page, adding tag button and tag text colors.
 */
public class RankPageSkinProp extends DefaultPageSkinProp{

  public String tag_btn_color;
  public String tag_text_color;

  @Override
  public String toString() {
    // Only the two tag fields are printed.
    return "RankPageSkinProp{" +
        "tag_btn_color='" + tag_btn_color + '\'' +
        "tag_text_color='" + tag_text_color + '\'' +
        '}';
  }
}
