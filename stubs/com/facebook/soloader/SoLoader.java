// Stand-in for SoLoader (stubs/): loads nothing; records that init ran, which the React context requires.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static boolean initialized;

  public static void init(Context context, Object externalSoMapping) {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
