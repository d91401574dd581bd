/*
 * Singleton that looks up the IThunderProvider module in the registry and registers itself as that
 * provider's listener. It keeps task listeners and list helpers, which register and unregister add
 * and remove in pairs. A Handler bound to the looper of the constructing thread starts a provider
 * task for the String carried by a message whose what is 0.
 */
package app.thunder;

import android.os.Handler;
import android.os.Message;

import com.galvivo.base.BaseListHelper;
import com.galvivo.plugin.provider.IThunderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.module.ModuleRegistry;

import task.ThunderListener;

public class ThunderTaskManager implements ThunderListener {
    private static ThunderTaskManager instance;

    private static Map<String, Integer> counts = new HashMap<>();
    private static volatile Map<String ,Object> extras = new HashMap<>();

    private List<TaskListener> listeners = new ArrayList<>();
    private List<BaseListHelper> helpers = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                thunderProvider.startTask((String) msg.obj);
            }
        }
    };

    private final IThunderProvider thunderProvider;


    public ThunderTaskManager() {
        // The result is used immediately, so a lookup returning null fails here.
        thunderProvider = ModuleRegistry.getInstance().findModule(IThunderProvider.class);
        thunderProvider.setThunderListener(this);
    }

    public static ThunderTaskManager getInstance() {
        if (null == instance) {
            synchronized (ThunderTaskManager.class) {
                // Checked again under the lock so that only the first caller constructs the
                // instance.
                if (null == instance) {
                    instance = new ThunderTaskManager();
                }
            }
        }
        return instance;
    }

    public void register(TaskListener listener, BaseListHelper helper) {
        helpers.add(helper);
        listeners.add(listener);
    }

    public void unregister(TaskListener listener, BaseListHelper helper) {
        // List.remove drops the first equal element from each list; items not present are ignored.
        helpers.remove(helper);
        listeners.remove(listener);
    }
}
