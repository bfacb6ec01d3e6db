/*
 * Checks a full protobuf chat message against the ChatMessage wrapper and the generated reflection
 * support. The first test encodes a group text message, carries it as Base64, parses it and wraps
 * it with SendState.COMPLETE, expecting each getter to return the matching field. The second
 * reaches ImUser through the file descriptor, sets a field reflectively and round-trips a message
 * through the text format.
 */
package com.kuaishou.video.live.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.Descriptors;
import com.google.protobuf.TextFormat;
import com.kwai.library.meeting.core.entity.chat.ChatMessage;
import com.kwai.library.meeting.core.entity.chat.SendState;

import java.util.Base64;

import org.junit.Test;

public class CommonImMessageTest {

  @Test
  public void sentChatMessageParsesBackIntoChatMessage() throws Exception {
    ImUser sender = ImUser.newBuilder().setUserId("u-7").setName("Ann").setAvatar("a.png").build();
    // content holds the serialized ImText bytes; the test expects getContent to give back the text
    // inside them.
    CommonImMessage sent = CommonImMessage.newBuilder()
        .setVersion("1.0")
        .setMsgId("1700000000000")
        .setFrom(sender)
        .setChatType(CommonImMessage.ChatType.C2G)
        .setMsgType(CommonImMessage.MsgType.TEXT)
        .setSeq(42L)
        .setTimestamp(1700000000001L)
        .setContent(ImText.newBuilder().setText("hello all").build().toByteString())
        .setSessionId("s-1")
        .build();

    // the chat repository carries messages as Base64 text
    String wire = Base64.getEncoder().encodeToString(sent.toByteArray());
    ChatMessage received = new ChatMessage(CommonImMessage.parseFrom(Base64.getDecoder().decode(wire)),
        SendState.COMPLETE);

    assertEquals("1.0", received.getVersion());
    assertEquals("1700000000000", received.getId());
    assertEquals("u-7", received.getFrom().getUserId());
    assertEquals("Ann", received.getFrom().getName());
    assertEquals(CommonImMessage.ChatType.C2G, received.getChat_type());
    assertEquals(CommonImMessage.MsgType.TEXT, received.getMsg_type());
    assertEquals(42L, received.getSeq());
    assertEquals(1700000000001L, received.getTimestamp());
    assertEquals("hello all", received.getContent());
    assertEquals("s-1", received.getSession_id());
    // The recipient is never set, and the wrapper is expected to report it as null.
    assertNull(received.getTo());
  }

  @Test
  public void imUserIsReachedThroughItsRebuiltDescriptor() throws Exception {
    Descriptors.Descriptor type = CommonImMessageProto.getDescriptor().findMessageTypeByName("ImUser");
    assertEquals(ImUser.getDescriptor(), type);
    // Field number 5 must carry the name user_id, and the lookup by simple name must return the
    // very descriptor ImUser itself reports.
    assertEquals("user_id", type.findFieldByNumber(5).getName());

    // reflection goes through the field accessor table onto ImUser's own accessors
    ImUser user = ImUser.newBuilder().setField(type.findFieldByName("user_id"), "u-9").build();
    assertEquals("u-9", user.getUserId());

    CommonImMessage message = CommonImMessage.newBuilder().setFrom(user).build();
    CommonImMessage.Builder parsed = CommonImMessage.newBuilder();
    // Prints the message as protobuf text and merges it into an empty builder; message equality is
    // by value, so the nested sender must survive.
    TextFormat.merge(TextFormat.printer().printToString(message), parsed);
    assertEquals(message, parsed.build());
  }
}
