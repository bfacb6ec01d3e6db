/*
 * A per-read request for Decoder.readFrame: whether to skip, whether faces or scene data are
 * wanted, the target size, the timestamp in seconds and the frame type.
 */
package com.kwai.kve;

public class ReadFrameParam {
    private boolean mWillSkip;

    private boolean mNeedFace;

	private boolean mNeedSceneData;
	
    private int mWidth;
    private int mHeight;
    private double mPtsSec;
    private FrameType mFrameType = FrameType.U8YUVI420;

	public ReadFrameParam(boolean willSkip, boolean needFace, boolean needSceneData, int width, int height, double ptsSec, int frameType) {
		mWillSkip = willSkip;
		mNeedFace = needFace;
		mNeedSceneData = needSceneData;
		mWidth = width;
		mHeight = height;
		mPtsSec = ptsSec;
		
        // Uses the same code mapping as MediaOpenParam: 2 gives U8RGBA, and anything else leaves
        // U8YUVI420.
        if (frameType == 2) {
            mFrameType = FrameType.U8RGBA;
        }
	}

    /**
     * A shorter form for callers that don't need scene data; needSceneData is fixed to false.
     */
    public ReadFrameParam(boolean willSkip, boolean needFace, int width, int height, double ptsSec, int frameType) {
		this(willSkip, needFace, false, width, height, ptsSec, frameType);
    }

    public boolean willSkip() {
        return mWillSkip;
    }

    public boolean needFace() {
        return mNeedFace;
    }
	
    public boolean needSceneData() {
    	return mNeedSceneData;
	}

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public double getPtsSec() {
        return mPtsSec;
    }

    public FrameType getFrameType() {
        return mFrameType;
    }
}
