// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): a ring notice.
package com.mm.dahua.sipbaseadaptermodule.info;

public class RingNotifyInfo {
    public String callId;
    public String callNumber;
}
