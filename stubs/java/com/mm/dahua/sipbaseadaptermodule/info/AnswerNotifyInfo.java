// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): an answer notice.
package com.mm.dahua.sipbaseadaptermodule.info;

public class AnswerNotifyInfo {
    public String callId;
    public String callNumber;
}
