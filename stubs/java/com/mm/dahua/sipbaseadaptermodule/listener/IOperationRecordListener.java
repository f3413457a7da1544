// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): call and door-opening records.
package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;

public interface IOperationRecordListener {
    void onNewCommunicateRecord(CommunicateRecordBean bean);

    void onOpenDoorRecord(boolean isSuccess);
}
