/*
 * Holds an int type set at construction, plus text and drama, which start null.
 */
package app.data;

import com.galvivo.request.net.data.DramaBean;

public class TextDramaItem {
    public int type;

    public TextDramaItem(int type) {
        this.type = type;
    }

    public String text;
    public DramaBean drama;
}
