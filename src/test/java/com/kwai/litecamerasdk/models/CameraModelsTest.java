/*
 * Checks the generated protobuf model classes of the camera SDK against their descriptors. One
 * test round-trips a capture config and frame attributes, with their enums and nested messages.
 * One checks an error code number, and that ErrorCode's descriptor is the one found in LiteError.
 * The last walks five file descriptors, fills every message type through reflection, and compares
 * the class's encoding with a DynamicMessage parse of the same bytes.
 */
package com.kwai.litecamerasdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import org.junit.Test;

public class CameraModelsTest {

  @Test
  public void captureConfigRoundTripsWithItsEnumsAndNestedMessages() throws Exception {
    DaenerysCaptureConfig config = DaenerysCaptureConfig.newBuilder()
        .setUseFrontCamera(true)
        .setResolutionWidth(1280)
        .setCameraApiVersion(CameraApiVersion.kAndroidCamera2)
        .setCaptureStabilizationModeForBackCamera(DaenerysCaptureStabilizationMode.kStabilizationModeOIS)
        .setEdgeMode(DaenerysCaptureEdgeMode.kEdgeModeHighQuality)
        .setCameraOutputDataType(CameraOutputDataType.kCameraOutputDataTypeBothYuvAndTexture)
        .setAspectRatio(AspectRatio.kAspectRatio16x9)
        .setFrontCameraUsePhotoOutputOnIOS(true)
        .build();
    // Equality after parseFrom shows each set field survives serialization, and the getters
    // confirm the enums come back as the same constants.
    DaenerysCaptureConfig parsed = DaenerysCaptureConfig.parseFrom(config.toByteArray());
    assertEquals(config, parsed);
    assertEquals(CameraApiVersion.kAndroidCamera2, parsed.getCameraApiVersion());
    assertEquals(DaenerysCaptureEdgeMode.kEdgeModeHighQuality, parsed.getEdgeMode());

    VideoFrameAttributes attributes = VideoFrameAttributes.newBuilder()
        .setMetadata(MetaData.newBuilder().setTimeStampMs(99L).setMinIso(100).setMaxIso(800).setIsoGain(4f))
        .setBracketImageContext(BracketImageContext.newBuilder().setBracketIndex(1).setBracketCount(3))
        .setFrameSource(VideoFrameSource.kFrameSourceTakePicture)
        .setDisplayLayoutOverride(DisplayLayout.FIX_WIDTH)
        .build();
    VideoFrameAttributes back = VideoFrameAttributes.parseFrom(attributes.toByteString());
    assertEquals(800, back.getMetadata().getMaxIso());
    assertEquals(3, back.getBracketImageContext().getBracketCount());
    assertEquals(DisplayLayout.FIX_WIDTH, back.getDisplayLayoutOverride());
  }

  @Test
  public void errorCodesComeFromTheErrorDescriptor() {
    assertEquals(ErrorCode.CAMERA_OPEN_FAILED, ErrorCode.forNumber(-200001));
    // ErrorCode's descriptor must be the very enum found by the name ErrorCode inside the
    // LiteError file descriptor.
    assertEquals(LiteError.getDescriptor().findEnumTypeByName("ErrorCode"), ErrorCode.getDescriptor());
  }

  @Test
  public void everyMessageAgreesWithItsDescriptorOnTheWire() throws Exception {
    for (Descriptors.FileDescriptor file : new Descriptors.FileDescriptor[] {
        LiteDaenerys.getDescriptor(), LiteCompatibility.getDescriptor(), LiteSourceLayout.getDescriptor(),
        LiteFaceDetectConfig.getDescriptor(), LiteSessionStats.getDescriptor()}) {
      // Classes are looked up as the package plus the simple message name, so only top-level
      // messages of each file are checked.
      assertWireAgreesWithDescriptor(file, "com.kwai.litecamerasdk.models.");
    }
  }

  /**
   * Fills every field of every message of the file through the reflection API (so through the
   * class's own accessors), writes it with the class, and reads it back both with the class and
   * with the bare descriptor: a field number, type or name that the class and the descriptor
   * disagree on shows up as a difference.
   */
  public static void assertWireAgreesWithDescriptor(Descriptors.FileDescriptor file, String javaPackage)
      throws Exception {
    for (Descriptors.Descriptor type : file.getMessageTypes()) {
      Class<?> cls = Class.forName(javaPackage + type.getName());
      // The builder comes from the default instance, found reflectively, so the message is built
      // and written by the generated class's own code.
      Message.Builder builder = ((Message) cls.getMethod("getDefaultInstance").invoke(null)).newBuilderForType();
      fill(builder, 0);
      Message message = builder.build();
      byte[] bytes = message.toByteArray();
      // The class must read back an equal message. The descriptor-only parse must find no unknown
      // fields, re-encode to the same bytes and see as many set fields. A field written under a
      // number the descriptor lacks would show up as an unknown field.
      Message parsed = message.getParserForType().parseFrom(bytes);
      assertEquals(type.getFullName(), message, parsed);
      DynamicMessage dynamic = DynamicMessage.parseFrom(type, bytes);
      assertTrue(type.getFullName(), dynamic.getUnknownFields().asMap().isEmpty());
      assertEquals(type.getFullName(), ByteString.copyFrom(bytes), dynamic.toByteString());
      assertEquals(type.getFullName(), message.getAllFields().size(), dynamic.getAllFields().size());
    }
  }

  /**
   * Sets each field of the builder in declaration order. The counter n rises for every field,
   * messages included, so the k-th field gets sample number k+1. Sub-messages are filled
   * recursively at depths 1 to 3. At depth 3 message fields are skipped, which stops the recursion
   * on self-referencing types. A repeated message field gets a single element.
   */
  private static void fill(Message.Builder builder, int depth) {
    int n = 1;
    for (Descriptors.FieldDescriptor field : builder.getDescriptorForType().getFields()) {
      n++;
      if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
        if (depth > 2) {
          continue;
        }
        Message.Builder sub = builder.newBuilderForField(field);
        fill(sub, depth + 1);
        if (field.isRepeated()) {
          builder.addRepeatedField(field, sub.build());
        } else {
          builder.setField(field, sub.build());
        }
        continue;
      }
      Object value = sample(field, n);
      if (field.isRepeated()) {
        // Two equal elements make the repeated field's count of 2 part of what the round trip must
        // keep.
        builder.addRepeatedField(field, value);
        builder.addRepeatedField(field, value);
      } else {
        builder.setField(field, value);
      }
    }
  }

  /**
   * Picks a non-default value for each kind, so the field is actually present on the wire. Since n
   * is at least 2, the third field gets 4, 4000L, 4.5f, 4.25, "v4" or the bytes of "b4". Booleans
   * are true, and enums take their last declared value, which differs from the first when the enum
   * has more than one value. Any other type fails with the field's full name.
   */
  private static Object sample(Descriptors.FieldDescriptor field, int n) {
    switch (field.getJavaType()) {
      case INT: return n;
      case LONG: return (long) n * 1000L;
      case FLOAT: return n + 0.5f;
      case DOUBLE: return n + 0.25d;
      case BOOLEAN: return true;
      case STRING: return "v" + n;
      case BYTE_STRING: return ByteString.copyFromUtf8("b" + n);
      case ENUM:
        java.util.List<Descriptors.EnumValueDescriptor> values = field.getEnumType().getValues();
        return values.get(values.size() - 1);
      default: throw new AssertionError(field.getFullName());
    }
  }
}
