// Stand-in for React Native's ReactNativeHost (stubs/): builds the React context once from getPackages().
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;
  private ReactApplicationContext reactContext;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  protected String getJSMainModuleName() {
    return "index.android";
  }

  public abstract boolean getUseDeveloperSupport();

  public synchronized ReactApplicationContext getReactContext() {
    // Built once and directly; React Native's host builds it through a ReactInstanceManager.
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application, getPackages());
    }
    return reactContext;
  }
}
