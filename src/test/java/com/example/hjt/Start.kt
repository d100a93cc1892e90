/* The start: plays the Dart side from the file -Dcalls, on the maker -Dmanufacturer (README). */
package com.example.hjt

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun play() {
    // Logs from the stub SDKs go to stdout alongside the replies.
    ShadowLog.stream = System.out
    val dart = DartSide(System.getProperty("manufacturer"))
    // Padding with two blanks lets short lines split: "dy getPlatformVersion" gives json "", which
    // decode turns into null.
    File(System.getProperty("calls")).forEachLine { line ->
      val (kind, name, json) = (line.trim().split(" ", limit = 3) + listOf("", "")).take(3)
      println("> $line")
      // A chat line delivers a contact event, with its string arguments in a JSON array; an
      // unknown kind sends nothing.
      when (kind) {
        "native" -> println(dart.call(NATIVE, name, decode(json)))
        "dy" -> println(dart.call(DY, name, decode(json)))
        "chat" -> dart.deliver(name, *((decode(json) as List<*>?) ?: listOf<Any>()).map { it as String? }.toTypedArray())
      }
      // Printing and then clearing shows only what this line sent to Dart.
      dart.sent.forEach { println("to Dart: $it") }
      dart.sent.clear()
    }
  }
}
