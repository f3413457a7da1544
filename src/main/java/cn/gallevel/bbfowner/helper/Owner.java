package cn.gallevel.bbfowner.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 业主端的跳转
 */
public class Owner {

    /**
     * 打开微信小程序
     *
     * @param appId    移动应用 appId
     * @param appletId 小程序原始 id
     * @param path     小程序页面路径，null 打开首页
     * @return 请求是否已发给微信
     */
    public static boolean goWxMiniApp(Context context, String appId, String appletId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appletId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
