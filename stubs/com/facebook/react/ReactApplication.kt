// Stand-in for React Native's ReactApplication (stubs/: RN's runtime is native and cannot load here).
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
  val reactHost: ReactHost?
}
