// Stand-in for React Native's DefaultReactHost (stubs/): the new architecture is off, so its host is plain.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  /**
   * Ignores its arguments; React Native's builds a real host.
   */
  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      object : ReactHost {}
}
