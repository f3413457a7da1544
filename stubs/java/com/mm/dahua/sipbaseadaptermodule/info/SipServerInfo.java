// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): one SIP server entry.
package com.mm.dahua.sipbaseadaptermodule.info;

public class SipServerInfo {
    private String sipIP;
    private int sipPort;
    private String localIP;
    private String callNumber;
    private String password;
    private int heartBeatDuration;
    private int accesssSource;

    public void setSipIP(String sipIP) {
        this.sipIP = sipIP;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHeartBeatDuration(int heartBeatDuration) {
        this.heartBeatDuration = heartBeatDuration;
    }

    public void setAccesssSource(int accesssSource) {
        this.accesssSource = accesssSource;
    }
}
