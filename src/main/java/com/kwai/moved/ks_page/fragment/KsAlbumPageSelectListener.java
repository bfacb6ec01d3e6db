package com.kwai.moved.ks_page.fragment;

/**
 * A tab page told when it becomes, or stops being, the selected page.
 */
public interface KsAlbumPageSelectListener {
    void onPageSelect();

    void onPageUnSelect();
}
