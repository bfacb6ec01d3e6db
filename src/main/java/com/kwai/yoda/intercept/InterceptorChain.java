/*
 * Passes a LaunchModel through the added interceptors in insertion order, handing each one's
 * return value to the next. The copy-on-write list lets add run during a pass, which keeps
 * iterating its earlier snapshot.
 */
package com.kwai.yoda.intercept;

import com.kwai.yoda.model.LaunchModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptorChain {
    private List<Interceptor<LaunchModel>> mInterceptors = new CopyOnWriteArrayList<>();

    public InterceptorChain add(Interceptor<LaunchModel> interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public LaunchModel doChainProceed(LaunchModel launchModel) {
        for (Interceptor<LaunchModel> interceptor : mInterceptors) {
            // A null returned here is handed on to the next interceptor unchanged.
            launchModel = interceptor.proceed(launchModel);
        }
        return launchModel;
    }
}
