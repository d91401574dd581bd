/*
 * render rebuilds the text on every call. It puts each GlobalConfigModel item into a JsonObject
 * keyed by the item's key name, pretty-prints the object with Gson and sets the result as the
 * view's text. With no model or no items it shows an empty object.
 */
package com.galvivo.engineer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.config.GlobalConfigModel;

/**
 * Shows the cloud config the app has stored (GlobalConfigModel) as indented JSON: one member a
 * config key, its value parsed as JSON where it is JSON.
 */
public class JsonRenderView extends TextView {

    public JsonRenderView(Context context) {
        super(context);
    }

    public JsonRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsonRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void render() {
        JsonObject json = new JsonObject();
        GlobalConfigModel model = GlobalConfigModel.getInstance();
        if (model != null && model.getItems() != null) {
            for (GlobalConfigModel.ConfigEntry entry : model.getItems()) {
                // Entries with a null key are dropped; a later entry with the same key replaces
                // the earlier one in the JsonObject.
                if (entry.getKeyName() == null) {
                    continue;
                }
                try {
                    // A value Gson can't parse is added as a plain string instead, so one bad
                    // value doesn't stop the render.
                    json.add(entry.getKeyName(), JsonParser.parseString(entry.getKeyValue()));
                } catch (Exception e) {
                    json.addProperty(entry.getKeyName(), entry.getKeyValue());
                }
            }
        }
        setText(new GsonBuilder().setPrettyPrinting().create().toJson(json));
    }
}
