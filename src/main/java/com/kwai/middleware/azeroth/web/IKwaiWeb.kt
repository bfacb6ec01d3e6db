/*
 * Exposes an optional shared web function, which implementers may leave null.
 */
package com.kwai.middleware.azeroth.web

import com.kwai.middleware.azeroth.web.function.BaseKwaiWebFunction

interface IKwaiWeb {

    val commonFunction: BaseKwaiWebFunction?

}
