package com.galnedor;

import com.kwai.link.IKlinkHost;

/** What KLink asks of this app: nothing beyond what the link service already set up. */
public class KlinkHost implements IKlinkHost {
}
