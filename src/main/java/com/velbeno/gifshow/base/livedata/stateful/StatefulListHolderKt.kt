/*
 * Holds a file-private log tag taken from StatefulListHolder's simple class name.
 */
package com.velbeno.gifshow.base.livedata.stateful

private val TAG = StatefulListHolder::class.java.simpleName
