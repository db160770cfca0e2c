/*
 * Receives the WeChat SDK's answer. onCreate and onNewIntent both pass the delivering Intent to
 * IWXAPI.handleIntent, which calls back onResp. A payment response posts "finish_wx" on the
 * default EventBus when it succeeds and shows a toast otherwise. Every response then finishes this
 * screen, so it never stays visible.
 */
package pridera.pridera.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

/**
 * 微信支付结果页：微信 SDK 支付完成后回调这里。支付成功时发出 "finish_wx"，BuyNowActivity 收到后关闭；
 * 取消或失败时提示，与支付宝的提示一致
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent relies on wxApi having been created here first.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the latest delivery when the existing instance is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type post nothing and show no toast, but still reach finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new MessageEvent("微信支付成功", "finish_wx"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Utils.showToast(this, "取消支付");
            } else {
                Utils.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
