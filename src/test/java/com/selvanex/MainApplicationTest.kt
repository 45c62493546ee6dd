/*
 * Starts the real MainApplication on the React Native stubs under Robolectric and calls each
 * native module as JavaScript would, through a promise. call hands a fresh JsPromise to one method
 * and returns it, so results that arrive later are read after the step that settles them. The
 * activity is built and resumed before the context is read, which gives the picker a current
 * activity. Contacts come from a fake provider, playback is checked through cache files, and
 * recording through events the stub context stores.
 */
package com.selvanex

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.speech.tts.TextToSpeech
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.goodatlas.audiorecord.RNAudioRecordModule
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  /** What JavaScript gets back from one call. */
  class JsPromise : Promise {
    /**
     * Volatile because the recording test polls value while the recorder may settle it from
     * another thread.
     */
    @Volatile var value: Any? = null
    @Volatile var code: String? = null

    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String, message: String?) { this.code = code }
    override fun reject(code: String, message: String?, e: Throwable?) { this.code = code }
  }

  /** The phone's contacts: phone row 7 only. */
  class Contacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * There is one row only when the URI ends in 7. Its two values fill the projection in order,
     * so the picker must ask for exactly the name and then the number.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
      MatrixCursor(p).apply { if (uri.lastPathSegment == "7") addRow(arrayOf("Ayse", "+905551112233")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  }

  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * setup runs onCreate and onResume, so the stub activity builds the context and becomes its
   * current activity.
   */
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val context = app.reactNativeHost.reactContext
  private val speech = context.getNativeModule("SdsSpeech") as SdsSpeechModule
  private val picker = context.getNativeModule("SdsContactPicker") as SdsContactPickerModule
  private val playback = context.getNativeModule("SelvaNexAudioPlayback") as SelvaNexAudioPlaybackModule

  private fun call(method: (Promise) -> Unit) = JsPromise().also(method)

  private fun allowContacts() {
    Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
  }

  /** The picker returns phone row [row] to the activity. */
  private fun returnPick(resultCode: Int, row: String) {
    // Request code 4041 is required. The result goes through onActivityResult, which the stub
    // activity forwards to the context's listeners.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(4041, started.requestCode)
    val picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row)
    shadowOf(activity).receiveResult(started.intent, resultCode, Intent().setData(picked))
  }

  @Test
  fun startReachesAllFourModules() {
    // A missing package gives a null module, which fails the comparison.
    for (name in listOf("SdsSpeech", "SdsContactPicker", "SelvaNexAudioPlayback", "RNAudioRecord")) {
      assertEquals(name, context.getNativeModule(name)?.name)
    }
  }

  @Test
  fun speechQueuesTextUntilEngineIsReadyThenSpeaksTurkishInOrder() {
    // Both texts queue because the engine has not reported ready yet. The spaces around the first
    // are trimmed.
    call { speech.speak(" Merhaba ", it) }
    call { speech.speak("Nasilsin", it) }
    val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    assertTrue(engine.spokenTextList.isEmpty())
    engine.onInitListener.onInit(TextToSpeech.SUCCESS)
    assertEquals(listOf("Merhaba", "Nasilsin"), engine.spokenTextList)
    assertEquals(Locale("tr", "TR"), engine.currentLanguage)
    assertEquals(false, call { speech.speak("  ", it) }.value)
    // destroy invalidates every module, which shuts the engine.
    context.destroy()
    assertTrue(engine.isShutdown)
  }

  @Test
  fun speechDropsQueuedTextWhenEngineFails() {
    call { speech.speak("Merhaba", it) }
    val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
    // A failed init drops the queue, so the later SUCCESS speaks nothing.
    engine.onInitListener.onInit(TextToSpeech.ERROR)
    engine.onInitListener.onInit(TextToSpeech.SUCCESS)
    assertTrue(engine.spokenTextList.isEmpty())
  }

  @Test
  fun contactPickResolvesNameAndPhoneOfPickedRow() {
    allowContacts()
    val pick = call { picker.pickContact(it) }
    returnPick(Activity.RESULT_OK, "7")
    val contact = pick.value as ReadableMap
    assertEquals("Ayse", contact.getString("name"))
    assertEquals("+905551112233", contact.getString("phone"))
  }

  @Test
  fun contactPickRejectsWithoutPermissionWhileOpenOnCancelAndOnEmptyRow() {
    assertEquals("CONTACT_PERMISSION_REQUIRED", call { picker.pickContact(it) }.code)
    allowContacts()
    val cancelled = call { picker.pickContact(it) }
    // Rejected without replacing the open pick, which the cancel below still settles.
    assertEquals("PICK_IN_PROGRESS", call { picker.pickContact(it) }.code)
    returnPick(Activity.RESULT_CANCELED, "7")
    assertEquals("PICK_CANCELLED", cancelled.code)
    // Accepted because the cancel cleared the pending pick.
    val empty = call { picker.pickContact(it) }
    returnPick(Activity.RESULT_OK, "8")
    assertEquals("CONTACT_EMPTY", empty.code)
  }

  @Test
  fun playbackPlaysOneClipFromCacheAndStopDeletesIt() {
    // Every source reports a 1000 ms duration and no preparation delay, so the shadow player
    // accepts any cached file.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val clip = Base64.encodeToString("RIFF".toByteArray(), Base64.DEFAULT)
    val clips = { app.cacheDir.listFiles()!!.filter { it.name.startsWith("selvanex_support_") } }
    // The extension comes from the name, lower-cased: Yanit.WAV gives .wav.
    assertEquals(true, call { playback.playBase64(clip, "Yanit.WAV", it) }.value)
    assertEquals("RIFF", clips().single().readText())
    assertTrue(clips().single().name.endsWith(".wav"))
    // single shows the previous clip was deleted. A null name falls back to .m4a.
    call { playback.playBase64(clip, null, it) }
    assertTrue(clips().single().name.endsWith(".m4a"))
    call { playback.stop(it) }
    assertTrue(clips().isEmpty())
  }

  @Test
  fun playbackRejectsEmptyAndMalformedAudio() {
    assertEquals("EMPTY_AUDIO", call { playback.playBase64(" ", "a.wav", it) }.code)
    // %%% is not base64, and it lands on the general failure code.
    assertEquals("PLAYBACK_FAILED", call { playback.playBase64("%%%", "a.wav", it) }.code)
  }

  @Test
  fun recordingSendsDataEventsAndStopResolvesWavPath() {
    val recorder = context.getNativeModule("RNAudioRecord") as RNAudioRecordModule
    recorder.init(WritableNativeMap())
    recorder.start()
    // One ten-second deadline covers both waits, since the events and the stop result arrive
    // asynchronously.
    val deadline = System.currentTimeMillis() + 10_000
    while (context.jsEvents.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(5)
    val stop = call { recorder.stop(it) }
    // If the deadline passes, the null value makes the cast below fail.
    while (stop.value == null && System.currentTimeMillis() < deadline) Thread.sleep(5)
    assertEquals("data", context.jsEvents.first()[0])
    assertEquals("RIFF", File(stop.value as String).readText().take(4))
  }
}
