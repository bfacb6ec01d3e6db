package com.kwai.kve;

/** Whether a media file is a still picture or a video. */
public enum MediaType {
    IMAGE,
    VIDEO
}
