package com.kwai.kve;

/** What kind of album a smart edit is made for. */
public enum AlbumType {
    DEFAULT
}
