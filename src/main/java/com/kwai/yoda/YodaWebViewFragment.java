/*
 * Hosts a web page container inside a fragment: create packs a LaunchModel into the arguments,
 * onViewCreated builds a YodaWebViewFragmentController once the default web view layout exists,
 * and later lifecycle callbacks are forwarded to that controller. The controller is the only
 * shared state; it stays null until the view is created, so most callbacks check for it first.
 */
package com.kwai.yoda;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwai.yoda.controller.YodaWebViewFragmentController;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.v2.YodaWebViewActivity;

public class YodaWebViewFragment extends Fragment {

    protected YodaWebViewFragmentController mYodaContainer;

    /**
     * Stores the model as a Serializable argument under the key "model", so it comes back with the
     * fragment's arguments when the fragment is recreated.
     */
    public static YodaWebViewFragment create(LaunchModel launchModel) {
        YodaWebViewFragment webViewFragment = new YodaWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", launchModel);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    private int getLayoutResId() {
        return R.layout.layout_default_webview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateYoda();
    }

    /**
     * Subclasses may override this; the start time is read before the controller is constructed,
     * so the recorded time covers both construction and the controller's onViewCreated.
     */
    protected void onCreateYoda() {
        long containerStartTime = SystemClock.elapsedRealtime();
        mYodaContainer = new YodaWebViewFragmentController(this);
        mYodaContainer.onViewCreated();
        YodaWebViewActivity.recordContainerTime(containerStartTime, mYodaContainer.getWebView(), getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is null if the view was never created, and then there is nothing to
        // release.
        if (mYodaContainer != null) {
            mYodaContainer.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mYodaContainer != null) {
            mYodaContainer.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mYodaContainer != null) {
            mYodaContainer.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mYodaContainer != null) {
            mYodaContainer.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mYodaContainer != null) {
            mYodaContainer.onStop();
        }
    }

    /**
     * Calls the controller without a null check, so this may only be used after onViewCreated has
     * run.
     */
    public boolean interceptBackPress() {
        return mYodaContainer.interceptBackPress();
    }

    public void closePage() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
