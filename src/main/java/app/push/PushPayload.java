/*
 * Gson-mapped push payload whose short JSON keys are bound to readable fields through
 * SerializedName.
 */
package app.push;

import com.google.gson.annotations.SerializedName;

public class PushPayload {
    @SerializedName("pKey")
    private String key;
    @SerializedName("pAction")
    private String action;
    @SerializedName("pFragment")
    private String fragment;

    @SerializedName("vCode")
    private int versionCode;

    public String getKey() {
        return key;
    }

    /**
     * Gson builds the object through the implicit no-arg constructor, so a payload without pNotify
     * keeps true.
     */
    @SerializedName("pNotify")
    private boolean notify = true;


    public String getAction() {
        return action;
    }

    public String getFragment() {
        return fragment;
    }
    public int getVersionCode(){return versionCode;}
}
