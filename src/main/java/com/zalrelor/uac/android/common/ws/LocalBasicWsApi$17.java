package com.zalrelor.uac.android.common.ws;

import com.zalrelor.uac.android.common.http.HTTPAgent;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.LOG;

/**
 * Sends appid, uid, tkt, accessToken and tappname in one request. It returns rtnmsg, taccesstoken,
 * tuid, tcookie and qcookie to the listener.
 */
class LocalBasicWsApi$17 extends Executor.RunNoThrowable
{
	final LocalBasicWsApi api;
	final String appid;
	final String uid;
	final String tkt;
	final String accessToken;
	final String tappname;
	final String prefix;
	final LocalBasicWsApi.OnGetQihooTokenListener listener;

	LocalBasicWsApi$17(LocalBasicWsApi api, String pool_id, String appid, String uid, String tkt, String accessToken, String tappname, String prefix, LocalBasicWsApi.OnGetQihooTokenListener listener)
	{
		super(pool_id);
		this.api = api;
		this.appid = appid;
		this.uid = uid;
		this.tkt = tkt;
		this.accessToken = accessToken;
		this.tappname = tappname;
		this.prefix = prefix;
		this.listener = listener;
	}

	public void rundo()
	{
		// The results start as "" rather than null, so the listener gets empty strings after a
		// failure or an exception.
		String qcookie = "";
		String tcookie = "";
		String tuid = "";
		String taccesstoken = "";
		String rtnmsg = "";
		int rcode = 1;
		long start = System.currentTimeMillis();
		try {
			HTTPAgent agent = this.api.localRequestBuilder.buildGetQihooToken(this.appid, this.uid, this.tkt, this.accessToken, this.tappname);
			agent.execute();
			long spends = System.currentTimeMillis() - start;
			if (!agent.ok()) {
				rcode = agent.getRcode();

				LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] getQihooToken failed(" + rcode + ")");

				tcookie = "";
				tuid = "";
				taccesstoken = "";
				rtnmsg = "";
			} else {
				// rcode is set to 0 before the reads. If a getString throws, the catch leaves it
				// at 0 and the listener sees success with partly filled fields.
				rcode = 0;
				rtnmsg = agent.getString("rtnmsg");
				taccesstoken = agent.getString("taccesstoken");
				tuid = agent.getString("tuid");
				tcookie = agent.getString("tcookie");
				qcookie = agent.getString("qcookie");
				LOG.i("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] getQihooToken code ok");
			}
		}
		catch (Exception e) {
			long spends = System.currentTimeMillis() - start;

			LOG.e("LocalBasicWsApi", this.prefix + "[millis:" + spends + "] getQihooToken failed(Exception)", e);
		} finally {
			if (this.listener != null)
				this.listener.onDone(rcode, rtnmsg, taccesstoken, tuid, tcookie,qcookie);
		}
	}
}
