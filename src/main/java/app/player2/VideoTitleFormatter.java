/*
 * Builds a display title from the drama name. When the drama has a video list, it adds the
 * episode's getTitleOld in parentheses and any getSourceCn in brackets; for example, name "Foo",
 * titleOld "01" and sourceCn "X" give "Foo (01) [X]".
 */
package app.player2;

import android.text.TextUtils;

import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;

public class VideoTitleFormatter {
    public static String format(DramaBean dramaBean, DramaVideosBean videosBean) {
        String baseTitle = dramaBean.getName();
        if(dramaBean.getVideos() != null) {
            if (dramaBean.getVideos().size() >= 1) {
                baseTitle += " (" + videosBean.getTitleOld() + ")";
            }
            if (!TextUtils.isEmpty(videosBean.getSourceCn())) {
                baseTitle += " [" + videosBean.getSourceCn() + "]";
            }
        }
        return baseTitle;
    }
}
