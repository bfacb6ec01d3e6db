/*
 * Collects a decoder, a thumbnail provider and a file list, each null until set, and passes them
 * to a new SmartGalleryTask. Missing or empty inputs are not rejected here; the task turns them
 * into an error result.
 */
package com.kwai.kve;

import java.util.List;

public class SmartGalleryTaskBuilder {
    private ThumbnailProvider mThumbnailProvider = null;
    private List<? extends MediaAsset> mFiles = null;
    private Decoder mDecoder = null;

    public SmartGalleryTaskBuilder setThumbnailProvider(ThumbnailProvider provider) {
        mThumbnailProvider = provider;
        return this;
    }

    public SmartGalleryTaskBuilder setFiles(List<? extends MediaAsset> files) {
        mFiles = files;
        return this;
    }

    public SmartGalleryTaskBuilder setDecoder(Decoder decoder) {
        mDecoder = decoder;
        return this;
    }

    public SmartGalleryTask build() {
        return new SmartGalleryTask(mDecoder, mThumbnailProvider, mFiles);
    }
}
