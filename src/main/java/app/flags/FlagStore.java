/*
 * Keeps a process-wide list of integer flags and a list of objects, appended to in batches and
 * emptied together by clear(). hasFlagOne reports whether any stored integer equals 1.
 */
package app.flags;

import java.util.ArrayList;
import java.util.List;

public class FlagStore {
    private static FlagStore instance;
    private List<Integer> integers;
    private List<Object> objects;

    private FlagStore() {
        integers = new ArrayList<>();
        objects = new ArrayList<>();
    }

    /**
     * Takes the class lock on every call, not only on first creation.
     */
    public static FlagStore getInstance() {
        synchronized (FlagStore.class) {
            if (instance == null) {
                instance = new FlagStore();
            }
        }
        return instance;
    }

    public void clear() {
        integers.clear();
        objects.clear();
    }

    /**
     * Returns the live list, so changes a caller makes alter the store.
     */
    public List<Integer> getIntegers() {
        return integers;
    }

    public boolean hasFlagOne() {
        if (integers != null && !integers.isEmpty()) {
            for (Integer i : integers) {
                if (1 == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addIntegers(List<Integer> list) {
        if (list != null) {
            integers.addAll(list);
        }
    }

    public void addObjects(List<Object> list) {
        if (list != null) {
            objects.addAll(list);
        }
    }
}
