/*
 * Read-only view shared by ImUser and its Builder, exposing each of the five string fields both as
 * a String and as UTF-8 ByteString.
 */
package com.kuaishou.video.live.im;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ImUserOrBuilder extends MessageOrBuilder {
   String getApp();

   ByteString getAppBytes();

   String getUid();

   ByteString getUidBytes();

   String getName();

   ByteString getNameBytes();

   String getAvatar();

   ByteString getAvatarBytes();

   String getUserId();

   ByteString getUserIdBytes();
}
