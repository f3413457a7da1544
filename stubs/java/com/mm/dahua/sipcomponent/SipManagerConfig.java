// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): the SDK's set-up.
package com.mm.dahua.sipcomponent;

import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;

import java.util.List;

public class SipManagerConfig {
    private final Context applicationContext;
    private final List<SipServerInfo> sipServerInfos;

    private SipManagerConfig(Build build) {
        applicationContext = build.applicationContext;
        sipServerInfos = build.sipServerInfos;
    }

    public List<SipServerInfo> getSipServerInfos() {
        return sipServerInfos;
    }

    public static class Build {
        private Context applicationContext;
        private List<SipServerInfo> sipServerInfos;

        public Build setApplicationContext(Context context) {
            applicationContext = context;
            return this;
        }

        public Build setSipServerInfos(List<SipServerInfo> infos) {
            sipServerInfos = infos;
            return this;
        }

        public SipManagerConfig build() {
            return new SipManagerConfig(this);
        }
    }
}
