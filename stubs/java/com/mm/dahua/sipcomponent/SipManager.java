// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): keeps what it is given; no call ever arrives.
package com.mm.dahua.sipcomponent;

import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipoverseamodule.BusDataProviderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SipManager {
    private static final SipManager INSTANCE = new SipManager();

    private SipManagerConfig config;
    private BusDataProviderHelper busDataProvider;
    private IOperationRecordListener operRecordListener;
    private final List<ISipSignalListener> sipSignalListeners = new ArrayList<>();
    private final List<IScsStatusListener> scsStatusListeners = new ArrayList<>();
    private Map<String, Object> busExtendData;

    private SipManager() {
    }

    public static SipManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(SipManagerConfig config) {
        this.config = config;
    }

    public SipManagerConfig getConfig() {
        return config;
    }

    public void setBusDataProvider(BusDataProviderHelper provider) {
        busDataProvider = provider;
    }

    public void setOperRecordListener(IOperationRecordListener listener) {
        operRecordListener = listener;
    }

    public void registerSipSignalListener(ISipSignalListener listener) {
        if (!sipSignalListeners.contains(listener)) {
            sipSignalListeners.add(listener);
        }
    }

    public void registerScsStatusListener(IScsStatusListener listener) {
        if (!scsStatusListeners.contains(listener)) {
            scsStatusListeners.add(listener);
        }
    }

    /** The map last set, or null until one is set. */
    public Map<String, Object> getBusExtendData() {
        return busExtendData;
    }

    public void setBusExtendData(Map<String, Object> data) {
        busExtendData = data;
    }
}
