/*
 * Holds one favorite site as an in-memory row: an int id, the site's URL, name and icon, and the
 * Date it was added. WebFavoriteAdapter reads these getters when binding statements and calls the
 * setters when loading rows from a cursor.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class WebFavorite extends BaseModel {
    public Date getAddTime() {
        return addTime;
    }

    public String getSiteIcon() {
        return siteIcon;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteIcon(String siteIcon) {
        this.siteIcon = siteIcon;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Stays zero until the row is inserted; the adapter's exists check treats any id of zero or
     * less as not yet stored.
     */
    private int id;
    private String siteUrl;
    private String siteName;
    private String siteIcon;
    private Date addTime;

    public int getId() {return id;}

    public void setId(int id) {this.id = id;}
}
