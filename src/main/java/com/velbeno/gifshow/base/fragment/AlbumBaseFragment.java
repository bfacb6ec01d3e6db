package com.velbeno.gifshow.base.fragment;

import com.kwai.moved.ks_page.fragment.KsAlbumIBaseFragmentEventListener;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the album's pages: back handling and the host's event listener.
 */
public abstract class AlbumBaseFragment extends RxFragment implements IAlbumBaseFragment {
    protected KsAlbumIBaseFragmentEventListener mBaseEventListener;

    /**
     * Returns whether the page consumed the back press; by default it does not.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setFragmentEventListener(KsAlbumIBaseFragmentEventListener listener) {
        mBaseEventListener = listener;
    }

    @Override
    public AlbumBaseFragment getFragment() {
        return this;
    }
}
