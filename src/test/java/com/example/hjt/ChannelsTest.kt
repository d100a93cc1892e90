/*
 * Drives MainActivity through DartSide on the native and dy channels, and checks each reply
 * against what the stub SDKs recorded. Push-token outcomes depend on the device maker set through
 * ShadowBuild. Stub SDK objects keep their state across tests, so tests that read tokens, badges
 * or pages clear them first.
 */
package com.example.hjt

import android.os.Build
import android.util.Log
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.AppLogInstance
import com.huawei.android.launcher.BadgeProvider
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMPushManager.DisplayStyle.MessageSummary
import com.hyphenate.push.EMPushConfig
import com.hyphenate.push.EMPushHelper
import com.hyphenate.push.EMPushType.HMSPUSH
import com.hyphenate.push.EMPushType.HONORPUSH
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NativeChannelTest {
  /**
   * One object shared by every test, so its managers carry over from test to test.
   */
  private val chat = EMClient.getInstance()

  @Test
  fun honorToken() {
    chat.serverTokens.clear()
    val dart = DartSide("Google")
    // On a non-Honor maker the reply must be an error, and no token may reach the server.
    assertEquals("error getHonerToken Honor push is not supported on this device", dart.call(NATIVE, "getHonerToken"))
    assertTrue(chat.serverTokens.isEmpty())
    // The push listener must decide by device, not by config: it refuses Honor even though this
    // config enables it.
    assertFalse(EMPushHelper.pushListener!!.isSupportPush(HONORPUSH, EMPushConfig(setOf(HONORPUSH))))

    ShadowBuild.setManufacturer("HONOR")
    val reply = dart.call(NATIVE, "getHonerToken")
    // On HONOR, one token must be the reply, the server's copy and the token bound under the Honor
    // app id.
    val token = chat.serverTokens[HONORPUSH]
    assertEquals("success $token", reply)
    assertEquals(token!!, chat.pushManager().boundTokens["YOUR_HONOR_APP_ID"])
    assertTrue(EMPushHelper.pushListener!!.isSupportPush(HONORPUSH, EMPushConfig(setOf())))
  }

  @Test
  fun hmsToken() {
    chat.serverTokens.clear()
    val dart = DartSide("Google")
    assertEquals("error getHmsToken HMS Core is not available", dart.call(NATIVE, "getHmsToken"))
    assertTrue(chat.serverTokens.isEmpty())
    // The failed token request must be logged as an error under HWHMSPush.
    assertTrue(ShadowLog.getLogsForTag("HWHMSPush").any { it.type == Log.ERROR })

    ShadowBuild.setManufacturer("HUAWEI")
    // The reply may come after the call returns, so DartSide.call idles the main looper for up to
    // 500 ms.
    val reply = dart.call(NATIVE, "getHmsToken")
    assertEquals("success ${chat.serverTokens[HMSPUSH]!!}", reply)
  }

  @Test
  fun contactEventsReachDartOnlyAfterInitEMSdkWithAString() {
    val dart = DartSide()
    // A non-string argument still gets an empty-string reply, but it must leave the listener and
    // the display style unset, so events are dropped.
    assertEquals("success ", dart.call(NATIVE, "initEMSdk", 1))
    assertNotSame(dart.activity, chat.contactManager().listener)
    assertNull(chat.pushManager().displayStyle)
    dart.deliver("onContactAdded", "ann")
    assertTrue(dart.sent.isEmpty())

    assertEquals("success ", dart.call(NATIVE, "initEMSdk", "start"))
    assertSame(dart.activity, chat.contactManager().listener)
    assertEquals(MessageSummary, chat.pushManager().displayStyle)
    dart.deliver("onContactAdded", "ann")
    dart.deliver("onContactDeleted", "bob")
    dart.deliver("onContactInvited", "cy", null)
    dart.deliver("onFriendRequestAccepted", "dee")
    dart.deliver("onFriendRequestDeclined", "eve")
    // An invitation reaches Dart as a map of userId and reason, while the other events carry just
    // the name.
    assertEquals(listOf("onContactAdded ann", "onContactDeleted bob", "onContactInvited {userId=cy, reason=null}",
      "onFriendRequestAccepted dee", "onFriendRequestDeclined eve").map { "$NATIVE $it" }, dart.sent)

    val other = DartSide().activity
    chat.contactManager().setContactListener(other)
    // A listener installed elsewhere must survive a later initEMSdk call.
    dart.call(NATIVE, "initEMSdk", "again")
    assertSame(other, chat.contactManager().listener)
  }

  @Test
  fun clearHmsBadgeTakesAnIntOnly() {
    BadgeProvider.badges.clear()
    val dart = DartSide()
    assertEquals("success null", dart.call(NATIVE, "clearHmsBadge", 5))
    val expected = mapOf("com.example.hjt/com.example.hjt.MainActivity" to 5)
    assertEquals(expected, BadgeProvider.badges)
    // A string count is rejected, and the badge map stays as it was.
    assertTrue(dart.call(NATIVE, "clearHmsBadge", "7").startsWith("error clearHmsBadge"))
    assertEquals(expected, BadgeProvider.badges)
  }

  @Test
  fun unknownMethods() {
    val dart = DartSide()
    assertEquals("not implemented", dart.call(NATIVE, "share"))
    assertEquals("not implemented", dart.call(DY, "share"))
  }
}

@RunWith(RobolectricTestRunner::class)
class DyChannelTest {
  @Test
  fun platformVersion() {
    assertEquals("success Android ${Build.VERSION.RELEASE}", DartSide().call(DY, "getPlatformVersion"))
  }

  @Test
  fun initStartsAppLogWithAppIdAndChannelOnly() {
    val dart = DartSide()
    val bound = BDConvert.appLog
    // With only an app id, init replies plainly and binds no new AppLog instance.
    assertEquals("success init", dart.call(DY, "init", arrayListOf("1234")))
    assertSame(bound, BDConvert.appLog)

    assertEquals("success initSuccess", dart.call(DY, "init", arrayListOf("1234", "store")))
    val config = (BDConvert.appLog as AppLogInstance).config!!
    assertEquals(listOf("1234", "store"), listOf(config.appId, config.channel))
  }

  @Test
  fun trackEssentialEventTakesAMapOnly() {
    AppLog.pages.clear()
    val dart = DartSide()
    // A second argument that is not a map is acknowledged, but nothing is tracked.
    assertEquals("success trackEssentialEvent", dart.call(DY, "trackEssentialEvent", arrayListOf("home", 7)))
    assertTrue(AppLog.pages.isEmpty())

    val reply = dart.call(DY, "trackEssentialEvent", arrayListOf("home", hashMapOf("id" to 1)))
    assertEquals("success trackEssentialEventSuccess", reply)
    assertEquals("home {\"id\":1}", AppLog.pages.single().let { "${it.first} ${it.second}" })
  }

  @Test
  fun dyHasNoHandlerOnceDestroyed() {
    val dart = DartSide()
    // Destroying detaches the plugins, so the dy channel has no handler and the stub executor
    // replies null.
    dart.controller.pause().stop().destroy()
    assertEquals("success null", dart.call(DY, "getPlatformVersion"))
  }
}
