/*
 * Speaks text from JavaScript in Turkish through Android's TextToSpeech engine. The engine is
 * created on the first non-blank speak call, but it finishes starting up later, in onInit. Until
 * then, texts wait in pendingTexts and are spoken in order once the engine is configured. speak,
 * onInit and invalidate are synchronized so the queue and the ready flag do not change under one
 * another.
 */
package com.selvanex

import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.Locale

class SdsSpeechModule(
  private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext), TextToSpeech.OnInitListener {
  private var textToSpeech: TextToSpeech? = null
  private var isReady = false
  private val pendingTexts = mutableListOf<String>()

  override fun getName(): String = "SdsSpeech"

  @Synchronized
  @ReactMethod
  fun speak(text: String, promise: Promise) {
    val normalizedText = text.trim()
    if (normalizedText.isEmpty()) {
      promise.resolve(false)
      return
    }

    ensureTextToSpeech()

    if (!isReady) {
      pendingTexts.add(normalizedText)
      // True means the text was accepted, not that it was spoken. If the engine fails to start,
      // onInit clears the queue and the text is never spoken.
      promise.resolve(true)
      return
    }

    speakInternal(normalizedText)
    promise.resolve(true)
  }

  @ReactMethod
  fun stop(promise: Promise) {
    textToSpeech?.stop()
    promise.resolve(true)
  }

  @Synchronized
  override fun onInit(status: Int) {
    if (status != TextToSpeech.SUCCESS) {
      isReady = false
      pendingTexts.clear()
      return
    }

    val engine = textToSpeech ?: return
    engine.language = Locale("tr", "TR")
    engine.setSpeechRate(0.96f)
    engine.setPitch(1.02f)

    engine.setAudioAttributes(
      AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .build(),
    )

    isReady = true

    // The texts are queued with QUEUE_ADD, so they play one after another in the order speak
    // received them.
    if (pendingTexts.isNotEmpty()) {
      pendingTexts.forEach { text ->
        speakInternal(text)
      }
      pendingTexts.clear()
    }
  }

  @Synchronized
  override fun invalidate() {
    super.invalidate()
    textToSpeech?.stop()
    textToSpeech?.shutdown()
    textToSpeech = null
    isReady = false
    pendingTexts.clear()
  }

  private fun ensureTextToSpeech() {
    if (textToSpeech != null) return
    textToSpeech = TextToSpeech(reactContext, this)
  }

  /**
   * QUEUE_ADD puts the text behind any utterance still playing. The utterance id is built from the
   * current time in milliseconds.
   */
  private fun speakInternal(text: String) {
    textToSpeech?.speak(
      text,
      TextToSpeech.QUEUE_ADD,
      null,
      "sds-${System.currentTimeMillis()}",
    )
  }
}
