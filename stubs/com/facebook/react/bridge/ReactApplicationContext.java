// Stand-in for React Native's ReactApplicationContext (stubs/): modules by name, events sent to JS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.soloader.SoLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final List<Object[]> jsEvents = Collections.synchronizedList(new ArrayList<>());
  private Activity currentActivity;

  /**
   * Builds the modules itself, which React Native leaves to its instance manager, and throws
   * unless SoLoader.init ran.
   */
  public ReactApplicationContext(Context base, List<ReactPackage> packages) {
    super(base);
    if (!SoLoader.isInitialized()) {
      throw new IllegalStateException("SoLoader.init has not run");
    }
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(this)) {
        if (modules.putIfAbsent(module.getName(), module) != null) {
          throw new IllegalStateException("Native module " + module.getName() + " is registered twice");
        }
      }
    }
  }

  public NativeModule getNativeModule(String moduleName) {
    return modules.get(moduleName);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    // Events are stored for reading back, not sent to JavaScript. Any interface other than
    // RCTDeviceEventEmitter fails the cast.
    RCTDeviceEventEmitter emitter = (eventName, data) -> jsEvents.add(new Object[] {eventName, data});
    return jsInterface.cast(emitter);
  }

  public List<Object[]> getJSEvents() {
    return jsEvents;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void destroy() {
    for (NativeModule module : modules.values()) {
      module.invalidate();
    }
  }
}
