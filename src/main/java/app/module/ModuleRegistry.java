/*
 * Keeps a static map from each module's concrete class to its instance, with access synchronized
 * on the map. loadModule instantiates a class by name, runs init, then registers the instance;
 * findModule looks modules up by a declared interface. A second instance of the same class
 * replaces the first.
 */
package app.module;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.player2.AppContext;

public class ModuleRegistry {
  private static Map<Class, ModuleInitializer> modules = new HashMap<>();

  private static ModuleRegistry instance;

  public static ModuleRegistry getInstance() {
    synchronized (ModuleRegistry.class) {
      if (instance == null) {
        instance = new ModuleRegistry();
      }
    }
    return instance;
  }

  // Returns the registered module whose class directly implements the given interface.
  @SuppressWarnings("unchecked")
  public <T extends ModuleInitializer> T findModule(Class<T> mClass) {

    synchronized (modules) {
      for (Class key : modules.keySet()) {
        Type[] interfaces = key.getGenericInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
          // A parameterized interface comes back as a ParameterizedType, which never equals a
          // plain Class; the first match in HashMap iteration order wins.
          if (interfaces[i].equals(mClass)) {
            return (T) modules.get(key);
          }
        }
      }
    }

    return null;
  }


  public void loadModule(String className) {
    try {
      Class<?> mClass = Class.forName(className);
      ModuleInitializer instance = (ModuleInitializer) mClass.newInstance();
      instance.init(AppContext.getContext());
      registerModule(instance);

    } catch (ClassNotFoundException e) {
      // Failures are only printed; the module stays unregistered and the caller gets no error.
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
  }

  public <T extends ModuleInitializer> void registerModule(T module) {
    synchronized (modules) {
      modules.put(module.getClass(), module);
    }
  }
}
