// Stand-in for React Native's ReactActivity (stubs/): a plain Activity hosting the React context.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {
  protected String getMainComponentName() {
    return null;
  }

  private ReactApplicationContext reactContext() {
    return ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Builds the context only; React Native's ReactActivity also loads the JavaScript app into a
    // view.
    reactContext();
  }

  @Override
  protected void onResume() {
    super.onResume();
    reactContext().onHostResume(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    reactContext().onActivityResult(this, requestCode, resultCode, data);
  }
}
