/*
 * Sets up the React Native host for the app. It builds the package list from the autolinked
 * packages plus four more registered by hand, and loads the JS entry module "index" on Hermes with
 * developer support and the new architecture turned off. reactHost wraps that same host. onCreate
 * initialises SoLoader so native libraries can be loaded.
 */
package com.selvanex

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.goodatlas.audiorecord.RNAudioRecordPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.toMutableList().apply {
              add(SdsSpeechPackage())
              add(SdsContactPickerPackage())
              add(SelvaNexAudioPlaybackPackage())
              add(RNAudioRecordPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false

        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // Runs straight after super.onCreate so SoLoader is set up before any React code loads native
    // libraries.
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }
}
