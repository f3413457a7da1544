// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): an incoming call.
package com.mm.dahua.sipbaseadaptermodule.info;

public class VtCallNotifyInfo {
    public String callId;
    public String callNumber;
}
