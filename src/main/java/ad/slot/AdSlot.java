/*
 * Holds one ad slot's settings as read from JSON config by Gson: where it sits, its offsets,
 * whether it is on, its rotation interval, its size, whether it may be closed, and its ad items.
 * Each numeric field starts at 0, so a missing field reads as 0. The key has no serialized name
 * and is set through setKey.
 */
package ad.slot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

public class AdSlot{

    //key
    private String key;
    //广告位置
    @SerializedName("pos")
    @Expose
    private int pos =0;
    /**
     * Horizontal offset from config; defaults to 0 when the field is absent.
     */
    @SerializedName("posX")
    @Expose
    private int posX =0;
    /**
     * Vertical offset, read and defaulted in the same way as posX.
     */
    @SerializedName("posY")
    @Expose
    private int posY =0;
    //是否开启广告
    @SerializedName("open")
    @Expose
    private boolean open;
    //轮播时长
    @SerializedName("interval")
    @Expose
    private int interval;
    //广告高
    @SerializedName("height")
    @Expose
    private int height =0;
    //广告宽
    @SerializedName("width")
    @Expose
    private int width =0;

    /**
     * Defaults to false so a slot without this field cannot be closed.
     */
    @SerializedName("closeEnable")
    @Expose
    private boolean closeEnable = false;

    //广告集合
    @SerializedName("ads")
    @Expose
    private List<AdvItemModel> ads;


    public boolean isCloseEnable(){
        return closeEnable;
    }

    public String getKey() {
        return key;
    }

    /**
     * Null unless the config held an "ads" array or setAds was called, so callers must check
     * before iterating.
     */
    public List<AdvItemModel> getAds() {
        return ads;
    }

    public int getHeight() {
        return height;
    }

    public int getInterval() {
        return interval;
    }

    public int getPosX() {
        return posX;
    }

    public int getPos() {
        return pos;
    }

    public int getPosY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public boolean isOpen() {
        return open;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * filterSlots replaces the list with only the kept items, so this slot is changed in place.
     */
    public void setAds(List<AdvItemModel> ads) {
        this.ads = ads;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
