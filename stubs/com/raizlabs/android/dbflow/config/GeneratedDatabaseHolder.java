/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.lang.reflect.Constructor;
import java.util.Date;

/**
 * What DBFlow's annotation processor would generate for the app: one database holding the tables whose
 * adapters the app's sources declare. An adapter class not in the build is skipped.
 */
final class GeneratedDatabaseHolder extends DatabaseHolder {
    static final String DATABASE_NAME = "AppDatabase";
    static final int DATABASE_VERSION = 1;
    private static final String[] ADAPTERS = {
            "app.db.VideoRecordAdapter",
            "app.db.VideoFollowAdapter",
            "app.db.SearchRecordAdapter",
            "app.db.KeyValueCacheAdapter",
            "app.db.WebFavoriteAdapter",
            "app.db.WebHistoryAdapter",
            "app.db.WebSearchHistoryAdapter",
            "app.download.db.AriaDownloadInfoAdapter",
            "app.download.db.DownloadInfoAdapter",
            "app.download.db.DownloadGroupInfoAdapter",
    };

    GeneratedDatabaseHolder(Context context) {
        // Only the Date converter is registered here, while DBFlow's generated holder also
        // registers its other built-in converters, such as those for Boolean, Calendar and UUID.
        typeConverters.put(Date.class, new DateConverter());
        database = new DatabaseDefinition(context, DATABASE_NAME + ".db", DATABASE_VERSION, this);
        for (String name : ADAPTERS) {
            ModelAdapter<?> adapter = newAdapter(name);
            if (adapter != null) {
                modelAdapters.put(adapter.getModelClass(), adapter);
            }
        }
    }

    private ModelAdapter<?> newAdapter(String name) {
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            for (Constructor<?> c : type.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 2) {
                    return (ModelAdapter<?>) c.newInstance(this, database);
                }
                if (p.length == 1) {
                    return (ModelAdapter<?>) c.newInstance(database);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + name, e);
        }
        return null;
    }
}
