/*
 * Stand-in for the launcher's badge provider (authority com.huawei.android.launcher.settings). It
 * belongs to the launcher, not the app: the example and the tests register it with Robolectric.
 */
package com.huawei.android.launcher

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.util.Log

class BadgeProvider : ContentProvider() {
  companion object {
    /** The badge shown on each launcher entry, by "package/class". */
    val badges = HashMap<String, Int>()
  }

  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
    if (method == "change_badge" && extras != null) {
      val entry = extras.getString("package") + "/" + extras.getString("class")
      badges[entry] = extras.getInt("badgenumber")
      Log.i("Launcher", "badge of $entry: ${badges[entry]}")
    }
    return null
  }

  override fun onCreate() = true
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = null
  override fun getType(uri: Uri) = null
  override fun insert(uri: Uri, values: ContentValues?) = null
  override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
