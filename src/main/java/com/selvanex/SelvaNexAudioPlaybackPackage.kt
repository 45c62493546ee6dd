/*
 * Registers audio playback with React Native by building one SelvaNexAudioPlaybackModule per
 * context passed in; it contributes no view managers, so nothing is drawn natively.
 */
package com.selvanex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SelvaNexAudioPlaybackPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(SelvaNexAudioPlaybackModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
