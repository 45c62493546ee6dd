/*
 * Plays an audio clip that JavaScript sends as base64 text. The clip is decoded into a temporary
 * file in the cache directory and played with MediaPlayer. Only one clip plays at a time. A new
 * play, stop, completion, failure or invalidate all go through stopInternal, which releases the
 * player and deletes the file.
 */
package com.selvanex

import android.media.MediaPlayer
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.util.Locale

class SelvaNexAudioPlaybackModule(
  private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {
  private var mediaPlayer: MediaPlayer? = null
  private var currentFile: File? = null

  override fun getName(): String = "SelvaNexAudioPlayback"

  @ReactMethod
  fun playBase64(base64: String, fileName: String?, promise: Promise) {
    try {
      // The previous clip is released before the new input is checked, so even an empty call stops
      // whatever is playing.
      stopInternal()

      val normalizedBase64 = base64.trim()
      if (normalizedBase64.isEmpty()) {
        promise.reject("EMPTY_AUDIO", "Ses kaydi bos.")
        return
      }

      val lowerName = (fileName ?: "").lowercase(Locale.ROOT)
      // Only ".wav" keeps its own extension. Any other name, or null, gives ".m4a". For example,
      // "Clip.WAV" gives ".wav" and "a.mp3" gives ".m4a".
      val extension = when {
        lowerName.endsWith(".wav") -> ".wav"
        lowerName.endsWith(".m4a") -> ".m4a"
        else -> ".m4a"
      }

      val bytes = Base64.decode(normalizedBase64, Base64.DEFAULT)
      val tempFile = File.createTempFile("selvanex_support_", extension, reactContext.cacheDir)
      tempFile.writeBytes(bytes)
      // The file is recorded before the player is built, so the catch block's stopInternal deletes
      // it if any later step throws.
      currentFile = tempFile

      val player = MediaPlayer()
      mediaPlayer = player
      player.setDataSource(tempFile.absolutePath)
      player.setOnCompletionListener {
        stopInternal()
      }
      // prepare blocks until the file is ready to play, so start can follow straight after it.
      player.prepare()
      player.start()

      promise.resolve(true)
    } catch (error: Throwable) {
      stopInternal()
      promise.reject("PLAYBACK_FAILED", error.message, error)
    }
  }

  @ReactMethod
  fun stop(promise: Promise) {
    stopInternal()
    promise.resolve(true)
  }

  override fun invalidate() {
    super.invalidate()
    stopInternal()
  }

  private fun stopInternal() {
    // Each step has its own try, so a failing stop or release still lets the references clear and
    // the file be deleted.
    try {
      mediaPlayer?.stop()
    } catch (_: Throwable) {
    }

    try {
      mediaPlayer?.release()
    } catch (_: Throwable) {
    }

    mediaPlayer = null

    try {
      currentFile?.delete()
    } catch (_: Throwable) {
    }

    currentFile = null
  }
}
