/*
 * Lets JavaScript open the system phone-contact picker and get back one name and phone number.
 * pickContact checks for a current activity, an open pick and the READ_CONTACTS permission. It
 * then stores its promise and starts the picker. The result comes back later through
 * onActivityResult, which reaches this module because it registers itself as an activity listener
 * when it is built. The stored promise is the only link between the two calls, so only one pick
 * can be open at a time.
 */
package com.selvanex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

class SdsContactPickerModule(
  private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext), ActivityEventListener {

  companion object {
    /**
     * Every registered listener sees every activity result, so this code tells this module's
     * picker result apart from the others.
     */
    private const val REQUEST_CODE_PICK_CONTACT = 4041
  }

  /**
   * Set only while a picker is open. It is cleared before the promise is resolved or rejected, so
   * each promise settles exactly once.
   */
  private var pendingPromise: Promise? = null

  init {
    reactContext.addActivityEventListener(this)
  }

  override fun getName(): String = "SdsContactPicker"

  @ReactMethod
  fun pickContact(promise: Promise) {
    val activity = currentActivity

    if (activity == null) {
      promise.reject("NO_ACTIVITY", "Aktif ekran bulunamadi.")
      return
    }

    if (pendingPromise != null) {
      promise.reject("PICK_IN_PROGRESS", "Rehber secimi zaten acik.")
      return
    }

    if (ContextCompat.checkSelfPermission(reactContext, Manifest.permission.READ_CONTACTS) !=
      PackageManager.PERMISSION_GRANTED
    ) {
      promise.reject("CONTACT_PERMISSION_REQUIRED", "Rehber izni gerekli.")
      return
    }

    // Stored before the launch so the result callback can find it, and cleared again if the launch
    // throws.
    pendingPromise = promise

    try {
      val intent = Intent(Intent.ACTION_PICK).apply {
        // Picking from the phone data URI returns the URI of a single phone row, which holds both
        // the display name and the number.
        data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
      }
      activity.startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
    } catch (error: Exception) {
      pendingPromise = null
      promise.reject("PICK_FAILED", error.message, error)
    }
  }

  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_CODE_PICK_CONTACT) return

    // A result with this request code but no stored promise is ignored.
    val promise = pendingPromise ?: return
    pendingPromise = null

    val contactUri = data?.data
    if (resultCode != Activity.RESULT_OK || contactUri == null) {
      promise.reject("PICK_CANCELLED", "Rehber secimi iptal edildi.")
      return
    }

    try {
      reactContext.contentResolver.query(
        contactUri,
        arrayOf(
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Phone.NUMBER
        ),
        null,
        null,
        null
      ).use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
          // getColumnIndex returns -1 for a missing column. In that case, or when the value is
          // null, the field falls back to an empty string.
          val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
          val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
          val contactName = if (nameIndex >= 0) cursor.getString(nameIndex).orEmpty() else ""
          val phoneNumber = if (numberIndex >= 0) cursor.getString(numberIndex).orEmpty() else ""
          val payload = WritableNativeMap().apply {
            putString("name", contactName)
            putString("phone", phoneNumber)
          }
          promise.resolve(payload)
          return
        }
      }

      // Reached only when the cursor is null or empty, because the success path returns from
      // inside use.
      promise.reject("CONTACT_EMPTY", "Secilen kisinin bilgileri okunamadi.")
    } catch (error: Exception) {
      promise.reject("CONTACT_READ_FAILED", error.message, error)
    }
  }

  override fun onNewIntent(intent: Intent?) = Unit
}
