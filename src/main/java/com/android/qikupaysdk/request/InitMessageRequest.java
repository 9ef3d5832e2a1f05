/*
 * Builds the body of the initialisation request, command 0x301. The constructor asks
 * PayChannelRegistry for a channel and copies its sign-key sequence, modulus key and public key
 * into fields. It also fixes the start and end sequence values and the client version, and stores
 * values taken from that channel into the shared BegSessionMessageRequest2.instance. getJSONObject
 * then writes each non-empty field under its protocol key, and the terminal id is added only if
 * setTerminalId was called.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.utils.DeviceInfo;
import com.android.qikupaysdk.utils.PayChannelRegistry;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

//初始化
public final class InitMessageRequest extends BaseRequest{
	private String keyBegSeq; // 参数起始序号：总是 1
	private String signKeySeq;
	private String clientModKey;
	private String clientVersion;
	private String clientPublicKey;//客户端公钥
	private String keyEndSeq; //参数结束序号：总是 16
	private String terminalId;//终端 ID 号

	public InitMessageRequest() {
		CommandID = 0x00000301;

		keyBegSeq = "1";
		// The channel is taken once per instance, so all the key fields in one request come from
		// the same channel.
		DeviceInfo deviceKey = PayChannelRegistry.getInstance().randomChannel();
		signKeySeq = deviceKey.getSignKeySeq();
		clientModKey = deviceKey.getClientModKey();
		clientVersion = "AndriodPlug_3.3.0";
		clientPublicKey = deviceKey.getClientPublicKey();
		keyEndSeq = "16";
        // Constructing this request therefore also changes state held outside it, in
        // BegSessionMessageRequest2.instance.
        BegSessionMessageRequest2.instance.setLoginToken(ToolUtils.xorTransform(deviceKey.getPrivateKey()));
        BegSessionMessageRequest2.instance.setSmsCode(deviceKey.getClientModKey());
	}
	
	public final void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	@Override
	public final JSONObject getJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (!ToolUtils.isEmpty(keyBegSeq)) {
			jsonObject.put("KeyBegSeq", keyBegSeq);
		}

		if (!ToolUtils.isEmpty(signKeySeq)) {
			jsonObject.put("SignKeySeq", signKeySeq);
		}

		if (!ToolUtils.isEmpty(clientModKey)) {
			jsonObject.put("ClientModKey", clientModKey);
		}

		if (!ToolUtils.isEmpty(clientVersion)) {
			jsonObject.put("ClientVersion", clientVersion);
		}

		if (!ToolUtils.isEmpty(clientPublicKey)) {
			jsonObject.put("ClientPublicKey", clientPublicKey);
		}

		if (!ToolUtils.isEmpty(keyEndSeq)) {
			jsonObject.put("KeyEndSeq", keyEndSeq);
		}

		if (!ToolUtils.isEmpty(terminalId)) {
			jsonObject.put("TerminalID", terminalId);
		}

        SdkLog.debug("fxq InitMessageRequest json = "+jsonObject.toString());
		return jsonObject;
	}

}
