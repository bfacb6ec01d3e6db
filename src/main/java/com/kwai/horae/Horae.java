/*
 * Declares a page lifecycle vocabulary: Event values to dispatch, ordered State values to compare,
 * and a RenderCallback for page lifecycle steps. Posting, dispatch and unregister methods take
 * these types.
 */
package com.kwai.horae;

public class Horae {

    public enum Event
    {
        ON_PAGE_PRELOAD_DATA,
        ON_PAGE_PRELOAD_RESOURCE,
        ON_PAGE_RENDER_BEGIN,
        ON_PAGE_RENDER_END,
        ON_PAGE_RENDER_IDLE,
        ON_PAGE_CREATE,
        ON_PAGE_DESTROY,
        ON_ANY
    }

    public enum State {
        PRELOAD,
        CREATED,
        RENDER_BEGIN,
        RENDER_END,
        RENDER_IDLE,
        DESTROYED;

        /**
         * compareTo follows declaration order, so RENDER_END.isAtLeast(CREATED) is true and
         * PRELOAD.isAtLeast(CREATED) is false; reordering the constants changes these results.
         */
        public boolean isAtLeast(State state)
        {
            return compareTo(state)>=0;
        }
    }

    public void postTask(Runnable runnable, State state)
    {

    }

    public void postAsync()
    {

    }

    public void postBackground()
    {

    }

    public void dispatcherEvent(Event event)
    {

    }

    public void unRegister(RenderCallback callback)
    {

    }

    public interface RenderCallback
    {
        void onPageCreate();
        void onRenderBegin();
        void onRenderEnd();
        void onRenderIdle();
        void onPageDestroy();
    }
}
