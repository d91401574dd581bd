/*
 * Immutable pairing of a DramaBean with a String label, both fixed by the constructor and read
 * through getters.
 */
package app.data;

import com.galvivo.request.net.data.DramaBean;

public class DramaEntry {

    private DramaBean drama;
    private String label;

    public DramaEntry(DramaBean drama, String label){
        this.drama = drama;
        this.label=label;
    }

    public DramaBean getDrama() {
        return drama;
    }

    public String getLabel() {
        return label;
    }
}
