package com.velbeno.gifshow.base

import androidx.fragment.app.FragmentActivity

/**
 * Base of the album's activities.
 */
open class BaseKsaActivity : FragmentActivity()
