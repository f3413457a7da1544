// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): a call record.
package com.mm.dahua.sipbaseadaptermodule.bean;

public class CommunicateRecordBean {
    public String callNumber;
    public long time;
}
