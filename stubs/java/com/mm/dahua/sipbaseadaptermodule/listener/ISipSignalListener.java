// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): SIP call signals.
package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;

public interface ISipSignalListener {
    void onVtCallInvite(VtCallNotifyInfo info);

    void onVtCallCancel(CancelVtCallInfo info);

    void onVtCallBye(ByteVtCallInfo info);

    void onReceiveInviteNotify(AnswerNotifyInfo info);

    void onRingNotify(RingNotifyInfo info);

    void onBusyNotify();
}
