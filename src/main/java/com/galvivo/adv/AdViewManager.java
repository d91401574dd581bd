/*
 * Gives one shared instance and uses it to walk the content view tree of an activity, calling
 * onDestroy on each view that implements Destroyable.
 */
package com.galvivo.adv;

import android.app.Activity;
import android.view.View;

import app.adv.Destroyable;
import app.format.ViewTreeWalker;

public class AdViewManager {
    private String name;

    public static class SingletonHolder{
        /**
         * Built when SingletonHolder is first loaded, which the JVM does once, on the first
         * getInstance call.
         */
        private static AdViewManager instance = new AdViewManager();
    }

    public static AdViewManager getInstance() {
        return SingletonHolder.instance;
    }

    public void destroyAll(Activity activity){
        View content = activity.findViewById(android.R.id.content);
        destroyViews(content);
    }

    // Calls onDestroy on every Destroyable view in the tree below the given view.
    public void destroyViews(View view){
        ViewTreeWalker.walk(view, new ViewTreeWalker.ViewVisitor() {
            @Override
            public void visit(View v) {
                if(v instanceof Destroyable){
                    ((Destroyable) v).onDestroy();
                }
            }
        });
    }

    public String getName(){
        return name;
    }
}
