/*
 * Carries one camera frame to processing with one payload, chosen by type: a CPU byte buffer (YUV
 * or RGBA), a GPU texture with an optional transform matrix, or a Bitmap. Static factories set the
 * type and payload. Per-frame metadata lives in a protobuf VideoFrameAttributes builder that
 * starts empty and is replaced or extended through the chainable with/add methods. The output size
 * is derived from that builder's transform: scale, then crop fraction, then rounding up to a
 * multiple of 4, then a swap for 90 or 270 degree rotation. clone copies CPU bytes but shares
 * texture ids and Bitmaps.
 */
package com.kwai.litecamerasdk.video;

import android.graphics.Bitmap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.litecamerasdk.media.MediaData;
import com.kwai.litecamerasdk.models.FaceData;
import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.models.VideoFrameAttributes;
import com.kwai.litecamerasdk.videoCapture.FrameBuffer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * internal data struct transfer between camera and algorithm
 */
public class VideoFrame extends MediaData {
    @Override
    public int mediaType() {
        return 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFrameType {

    }

    /**
     * CPU pixel buffer. Only fromCpuFrame sets it; texture and bitmap frames leave it null.
     */
    public FrameBuffer data;
    public Bitmap bitmap;
    public int width;
    public int height;
    public long timestamp;

    /**
     * Stays None unless a factory sets it. clone returns null for a None frame.
     */
    @VideoFrameType
    public int type = None;

    //pixel format of cpu frames
    public int yuv_format;
    public int textureId;
    public boolean isOesTexture;
    public float[] transformMatrix;

    public long nativeContext = 0;
    public VideoFrame originalFrame;
    public Runnable textureNotUsedRunnable;

    /**
     * RGBA means a CPU RGBA buffer in data. It is distinct from TEXTURE, which refers to a GPU
     * texture id.
     */
    public static final int None = 0;
    public static final int YUV = 1;
    public static final int TEXTURE = 2;
    public static final int RGBA = 3;
    public static final int BITMAP = 4;
    public VideoFrameAttributes.Builder attributes;

    /**
     * This overload never copies: the frame shares the caller's FrameBuffer, so later writes to
     * that buffer are visible through the frame.
     */
    public static VideoFrame fromCpuFrame(FrameBuffer data, int width, int height, int yuv_format, long timestamp) {
        return fromCpuFrame(data, width, height, yuv_format,timestamp, false);
    }

    /**
     * With needCopy the bytes are copied into a new heap buffer and the source FrameBuffer is left as is.
     * Without it the given buffer is reused as is. Type is RGBA only for RAW_VIDEO_RGBA; every
     * other format is marked YUV.
     */
    private static VideoFrame fromCpuFrame(FrameBuffer data, int width, int height, int yuv_format,long timestamp, boolean needCopy) {
        VideoFrame ret=new VideoFrame();
        if(yuv_format==VideoFormat.RAW_VIDEO_RGBA) {
            ret.type=RGBA;
        } else {
            ret.type = YUV;
        }
        if(needCopy) {
            // duplicate gives a separate position and limit, so rewinding to 0 leaves the caller's
            // buffer position untouched. put then copies bytes from 0 up to the source limit.
            ByteBuffer source = data.byteBuffer.duplicate();
            ((Buffer) source).position(0);
            // The new buffer has the source's full capacity. If the limit is below capacity, the
            // tail stays zero.
            ByteBuffer newByteBuffer = ByteBuffer.allocate(data.byteBuffer.capacity()).put(source);
            ((Buffer) newByteBuffer).position(0);
            ret.data = new FrameBuffer(newByteBuffer);
        }
        else{
            ret.data = data;
        }
        ret.width = width;
        ret.height = height;
        ret.yuv_format = yuv_format;
        ret.timestamp= timestamp;
        return ret;
    }

    /**
     * This overload leaves transformMatrix null.
     */
    public static  VideoFrame fromTexture(int textureId, boolean isOesTexture, int width, int height, long timestamp) {
        VideoFrame ret=new VideoFrame();
        ret.type=TEXTURE;
        ret.textureId = textureId;
        ret.isOesTexture = isOesTexture;
        ret.width = width;
        ret.height = height;
        ret.timestamp = timestamp;
        return ret;
    }

    public static VideoFrame fromTexture(int textureId, boolean isOesTexture, int width, int height, long timestamp,float[] transformMatrix){
        VideoFrame ret=new VideoFrame();
        ret.type=TEXTURE;
        ret.textureId = textureId;
        ret.isOesTexture = isOesTexture;
        ret.width = width;
        ret.height = height;
        ret.timestamp = timestamp;
        // Cloning the array keeps later edits by the caller from changing this frame. A null
        // matrix stays null.
        ret.transformMatrix = transformMatrix == null ? null : transformMatrix.clone();
        return ret;
    }

    /**
     * The Bitmap is stored by reference. width and height come from the arguments, not from the
     * bitmap.
     */
    public static VideoFrame fromBitmap(Bitmap bitmap,int width,int height,long timestamp){
        VideoFrame ret = new VideoFrame();
        ret.type = BITMAP;
        ret.bitmap = bitmap;
        ret.width = width;
        ret.height = height;
        ret.timestamp=timestamp;
        return ret;
    }

    public boolean isTexture(){
        return type==TEXTURE;
    }

    public boolean isYuv(){
        return type==YUV;
    }

    //try deep clone
    @Override
    public VideoFrame clone(){
        if(type==YUV){
            // The YUV clone copies the buffer bytes. Attributes go through build().toBuilder() so
            // the clone gets its own builder rather than sharing this one.
            return fromCpuFrame(data,width,height,yuv_format,timestamp,true).withAttributes(attributes.build().toBuilder());
        }
        if(type==TEXTURE){
            // Texture clones share the same texture id and get a copy of the matrix array.
            return fromTexture(textureId,isOesTexture,width,height,timestamp,transformMatrix).withAttributes(attributes.build().toBuilder());
        }
        if(type==RGBA){
            // type RGBA and RAW_VIDEO_RGBA are both 3, so passing type as the format makes
            // fromCpuFrame mark the clone RGBA again.
            return fromCpuFrame(data,width,height,type,timestamp,true).withAttributes(attributes.build().toBuilder());
        }
        if(type==BITMAP){
            // The bitmap clone reuses the same Bitmap object.
            return fromBitmap(bitmap,width,height,timestamp).withAttributes(attributes.build().toBuilder());
        }
        return null;
    }

    private VideoFrame(){
        // With an empty builder, transform getters return protobuf defaults: rotation 0, no scale
        // and no crop.
        attributes=VideoFrameAttributes.newBuilder();
    }

    public VideoFrame withAttributes(VideoFrameAttributes.Builder attributes){
        // Stores the given builder object itself. Later changes through either reference affect
        // both.
        this.attributes = attributes;
        return this;
    }

    public VideoFrame withTransform(Transform transform){
        attributes.setTransform(transform);
        return this;
    }

    public VideoFrame addFaces(Iterable<FaceData> faceDataList){
        attributes.addAllFaces(faceDataList);
        return this;
    }

    private byte[] getSerializedAttributes(){
        // Serializes a snapshot of the current builder state as protobuf bytes.
        return attributes.build().toByteArray();
    }

    private VideoFrame withSerializedAttributes(byte[] serializedAttributes){
        try {
            // If parsing fails, the stack trace is printed and the previous attributes are kept.
            attributes = VideoFrameAttributes.parseFrom(serializedAttributes).toBuilder();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return this;
    }

    public int transformedWidth(){
        // Example: a 1280x720 frame with rotation 90 and no scale or crop gives croppedHeight 720
        // as its transformed width.
        if(widthHeightReversed()){
            return croppedHeight();
        }
        return croppedWidth();
    }

    public int transformedHeight(){
        if(widthHeightReversed()){
            return croppedWidth();
        }
        return croppedHeight();
    }

    private boolean widthHeightReversed(){
        // True for 90 and 270. A negative rotation such as -90 gives -90 from % in Java, so it
        // does not count as reversed.
        return attributes.getTransform().getRotation()%180 == 90;
    }

    public int croppedWidth(){
        // A scaled width of 0 means unset and falls back to the frame width. A crop fraction of 0
        // or below means no crop.
        int scaledWidth = (attributes.getTransform().getScaledWidth()!=0)?attributes.getTransform().getScaledWidth():width;
        if(attributes.getTransform().getCropWidthFrac()>0f) {
            scaledWidth = (int) (scaledWidth * attributes.getTransform().getCropWidthFrac());
        }
        // Rounds up to a multiple of 4. For example, 1282 with no crop becomes 1285 & ~3 = 1284,
        // and 640 stays 640.
        scaledWidth = (scaledWidth + 3) & ~3;
        return scaledWidth;
    }

    public int croppedHeight(){
        // Uses the same rules as croppedWidth, applied to height.
        int scaledHeight = (attributes.getTransform().getScaledHeight()!=0)?attributes.getTransform().getScaledHeight():height;
        if(attributes.getTransform().getCropHeightFrac()>0f) {
            scaledHeight = (int) (scaledHeight * attributes.getTransform().getCropHeightFrac());
        }
        scaledHeight = (scaledHeight + 3) & ~3;
        return scaledHeight;
    }

    public boolean canDrop(){
        // Frames whose attributes mark them as captured must not be dropped. All other frames may
        // be.
        return !attributes.getIsCaptured();
    }


}
