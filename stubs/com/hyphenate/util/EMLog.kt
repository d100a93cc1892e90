/* Stand-in for the chat SDK's logger: it writes to android.util.Log. */
package com.hyphenate.util

import android.util.Log

object EMLog {
  @JvmStatic fun d(tag: String, msg: String) = Log.d(tag, msg)

  @JvmStatic fun e(tag: String, msg: String) = Log.e(tag, msg)
}
