/*
 * When posted, reruns the fragment's scrollToPath for the consumer's stored path.
 */
package com.velbeno.gifshow.album.home

internal class ScrollToPathRetry(private val consumer: ScrollToPathConsumer) : Runnable {
    override fun run() {
        consumer.fragment.scrollToPath(consumer.path)
    }
}
