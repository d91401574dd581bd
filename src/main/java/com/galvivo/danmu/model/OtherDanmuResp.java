/*
 * Holds a Gson-parsed danmu response and turns its rows into DanmuEntity objects. Each row is a
 * list of strings, and formatData reads the time, content and color from the column positions that
 * the DanmuNetConfig supplies, so one response shape can be read with different column layouts.
 */
package com.galvivo.danmu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import danmu.model.DanmuEntity;
import danmu.model.DanmuStyle;

/**
 * 其它弹幕API， 弹幕数据接口
 */
public class OtherDanmuResp implements Serializable {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("danum")
    @Expose
    private int danum;
    /**
     * Each inner list is one danmu row; formatData converts only rows with at least five columns.
     */
    @SerializedName("danmuku")
    @Expose
    private ArrayList<ArrayList<String>> danmuList;


    /**
     * Returns an empty list when there are no rows or no config. Ids start at the current Unix
     * time in seconds and rise by one per converted row: at 1000 s, the first three kept rows get
     * 1000, 1001 and 1002, and skipped rows use no id.
     */
    public ArrayList<DanmuEntity> formatData(DanmuNetConfig config){
        ArrayList<DanmuEntity> items = new ArrayList<>();
        if (danmuList == null || danmuList.isEmpty() || config == null){
            return items;
        }
        int id = 0;
        final int time = (int) ((System.currentTimeMillis()/1000L));
        for (ArrayList<String> item : danmuList){
            if (item != null && item.size() >= 5){
                DanmuEntity entity = new DanmuEntity();
                entity.setId(time + id);

                try{
                    // The time is parsed as a float and rounded, so "12.6" becomes 13. If parsing
                    // fails, the stack trace is printed, the entity keeps its default time, and
                    // content and style are still set.
                    entity.setTime(Math.round(Float.parseFloat(item.get(config.getDanmuTimeIndex()))));
                }catch (Exception e){
                    e.printStackTrace();
                }
                entity.setContent(
                        item.get(config.getDanmuContentIndex())
                );
                entity.setAttrs(
                        new DanmuStyle(
                                item.get(config.getDanmuColorIndex())
                        ).toJson()
                );
                items.add(entity);
                id++;
            }
        }
        return items;
    }

    public ArrayList<ArrayList<String>> getDanmuList() {
        return danmuList;
    }
}
