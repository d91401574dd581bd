/*
 * Wraps a DramaVideosBean with a page number; the one-argument constructor leaves page at 0, and
 * page has no setter.
 */
package app.data;

import com.galvivo.request.net.data.DramaVideosBean;

public class DramaVideosPage {

    public DramaVideosBean videos;

    private int page = 0;


    public DramaVideosPage(DramaVideosBean bean) {
        this.videos = bean;
    }

    public int getPage() {
        return page;
    }

    public DramaVideosPage(DramaVideosBean bean, int page) {
        this.videos = bean;
        this.page = page;
    }
}
