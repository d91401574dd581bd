/*
 * Gson-mapped channel details with a getter and setter for each field; the SerializedName
 * annotations fix the JSON keys, so renaming a Java field leaves the wire format unchanged.
 */
package app.chat2;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * When the key is absent from the JSON, status keeps its default of 0 and the string fields
     * stay null.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("userIcon")
    private String userIcon;

    /**
     * Read from and written to the JSON key imageBg, not backgroundImage.
     */
    @SerializedName("imageBg")
    private String backgroundImage;

    public String getDescription() {
        return description;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
