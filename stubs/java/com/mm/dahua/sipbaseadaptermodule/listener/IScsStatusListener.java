// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): the platform's online state.
package com.mm.dahua.sipbaseadaptermodule.listener;

public interface IScsStatusListener {
    void onScsOffLine();

    void onScsOnLine();
}
