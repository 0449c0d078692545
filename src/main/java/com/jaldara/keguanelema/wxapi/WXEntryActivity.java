/*
 * Receives the share result that the WeChat open SDK delivers back to the app. onCreate hands the
 * launching intent to the SDK, which calls onReq or onResp on this activity. A send-message
 * response is logged, closes the activity and reports success through WxShare. onResume always
 * finishes the activity, so it never stays on screen once resumed.
 */
package com.jaldara.keguanelema.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dravilio.sdk.share.WxShare;
import com.dravilio.sdk.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    IWXAPI api = WXAPIFactory.createWXAPI(this, WxShare.AppId, true);
	    api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtil.e("onReq..." + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only send-message responses count; any other response type is ignored, and onResume
		// closes the activity.
		if (resp instanceof SendMessageToWX.Resp) {
			LogUtil.d("微信分享回调:" + resp);
			finish();
			WxShare.success();
    	}
	}

}
