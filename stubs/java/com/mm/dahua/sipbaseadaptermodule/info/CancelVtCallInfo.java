// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): a call cancelled.
package com.mm.dahua.sipbaseadaptermodule.info;

public class CancelVtCallInfo {
    public String callId;
    public String callNumber;
}
