/*
 * Shows the JavaScript app's root component as an Android activity.
 */
package com.selvanex

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {
  // The root component registered by the JavaScript app.
  override fun getMainComponentName(): String = "SelvaNex"
}
