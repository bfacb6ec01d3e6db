/*
 * Checks the generated protobuf models. YCNNFaces and MmuFace must survive a serialize and parse
 * round trip with their counts, nested rect and points intact. Each message in the Ylab and Mmu
 * descriptors is then checked on the wire by CameraModelsTest's shared helper, under the package
 * prefix given.
 */
package com.kwai.video.westeros.models;

import static org.junit.Assert.assertEquals;

import com.kwai.litecamerasdk.models.CameraModelsTest;

import org.junit.Test;

public class WesterosModelsTest {

  @Test
  public void facesRoundTrip() throws Exception {
    // A default instance and an empty builder each still add one entry, so the parsed list holds
    // 2.
    YCNNFaces faces = YCNNFaces.newBuilder()
        .addFace(YCNNFace.getDefaultInstance())
        .addFace(YCNNFace.newBuilder())
        .build();
    assertEquals(2, YCNNFaces.parseFrom(faces.toByteArray()).getFaceCount());

    MmuFace face = MmuFace.newBuilder()
        .setYaw(0.5f)
        .setRect(MmuRect.newBuilder().setLeft(1f).setTop(2f).setRight(3f).setBottom(4f))
        .addPoints(MmuPoint.newBuilder().setX(7f).setY(8f))
        .build();
    // Parsing from a ByteString must give a message equal to the original, field by field.
    MmuFace back = MmuFace.parseFrom(face.toByteString());
    assertEquals(face, back);
    // A delta of 0 is enough because these small whole values are exact in float.
    assertEquals(4f, back.getRect().getBottom(), 0f);
    assertEquals(8f, back.getPoints(0).getY(), 0f);
  }

  @Test
  public void everyMessageAgreesWithItsDescriptorOnTheWire() throws Exception {
    CameraModelsTest.assertWireAgreesWithDescriptor(Ylab.getDescriptor(), "com.kwai.video.westeros.models.");
    CameraModelsTest.assertWireAgreesWithDescriptor(Mmu.getDescriptor(), "com.kwai.video.westeros.models.");
  }
}
