// Stand-in for the Dahua door intercom SDK (a device service, not served by any registry): the business data provider.
package com.mm.dahua.sipoverseamodule;

public class BusDataProviderHelper {
    public BusDataProviderHelper() {
    }
}
