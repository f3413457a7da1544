// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): a call hung up.
package com.mm.dahua.sipbaseadaptermodule.info;

public class ByteVtCallInfo {
    public String callId;
    public String callNumber;
}
