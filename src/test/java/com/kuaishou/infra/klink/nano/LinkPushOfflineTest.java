/*
 * Encodes a push token message to nano protobuf bytes and standard Base64 text, then decodes and
 * parses it back, checking that all three fields survive.
 */
package com.kuaishou.infra.klink.nano;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import java.util.Base64;

import org.junit.Test;

public class LinkPushOfflineTest {

  @Test
  public void pushTokenRoundTripsThroughItsBase64Form() throws Exception {
    // the link client hands the token on as unwrapped Base64 of the message
    LinkPushOffline.KLinkPushToken token = new LinkPushOffline.KLinkPushToken();
    token.kpn = "MEETING";
    token.deviceId = "ANDROID_1";
    // A uid above the 32-bit int range checks that the full 64-bit value survives.
    token.uid = 123456789012L;
    String text = Base64.getEncoder().encodeToString(MessageNano.toByteArray(token));

    LinkPushOffline.KLinkPushToken back = LinkPushOffline.KLinkPushToken.parseFrom(Base64.getDecoder().decode(text));
    assertEquals("MEETING", back.kpn);
    assertEquals("ANDROID_1", back.deviceId);
    assertEquals(123456789012L, back.uid);
  }
}
