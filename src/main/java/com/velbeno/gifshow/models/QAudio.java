package com.velbeno.gifshow.models;

import java.io.Serializable;

/**
 * A local audio file as the media store lists it.
 */
public class QAudio implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long id;
    public final String path;
    public final String title;
    public final long duration;

    public QAudio(long id, String path, String title, long duration) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
    }
}
