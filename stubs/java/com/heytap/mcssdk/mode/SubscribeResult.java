// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): one subscription result.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
    public String subscribeId;
    public String content;
}
