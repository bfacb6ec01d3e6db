package com.kwai.yoda.connect.dns

import android.util.Patterns
import com.kwai.yoda.util.YodaLogUtil
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The resolver [YodaDnsResolver] starts with: the system's, which also keeps what it found for the
 * web view's own loads of the host. A host written as an address is not looked up.
 */
class SystemDnsResolver : YodaDnsResolver.IResolver {

    override fun resolve(host: String): List<String?> = try {
        InetAddress.getAllByName(host).map { it.hostAddress }
    } catch (e: UnknownHostException) {
        YodaLogUtil.w("SystemDnsResolver", "$host is not known: ${e.message}")
        emptyList()
    }

    override fun isInetAddress(host: String): Boolean =
        Patterns.IP_ADDRESS.matcher(host).matches() || host.contains(':')
}
