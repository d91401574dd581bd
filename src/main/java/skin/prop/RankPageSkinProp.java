/*
 * Adds tag button and tag text colors; toString prints only these two and none of the inherited
 * fields.
 */
package skin.prop;

public class RankPageSkinProp extends DefaultPageSkinProp{

  public String tagBtnColor;
  public String tagTextColor;

  @Override
  public String toString() {
    return "RankPageSkinProp{" +
        "tag_btn_color='" + tagBtnColor + '\'' +
        "tag_text_color='" + tagTextColor + '\'' +
        '}';
  }
}
