/*
 * Holds a reply body with its signature and checks that signature by command type. verifySign uses
 * one of three schemes: RSA with the session keys, RSA with a channel public key chosen by the
 * reply, or a hash of the body wrapped in the random key. setCommandId must be called first,
 * because it selects the scheme.
 */
package com.android.qikupaysdk.net;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.SignKeyResponse;
import com.android.qikupaysdk.utils.DeviceInfo;
import com.android.qikupaysdk.utils.PayChannelRegistry;
import com.android.qikupaysdk.utils.ToolUtils;
import crypto.CryptoUtils;

import java.math.BigInteger;

public final class SignedResponse {

    private String sign;
    private String body;
    private int commandId = 0;
    /**
     * sign must be non-null. A trailing space is added when missing, and the hash branch of
     * verifySign trims it off again before comparing.
     */
    public SignedResponse(String sign, String body)   {
        if (sign.endsWith(" ")) {
            this.sign = sign;
        } else {
            this.sign = sign + " ";
        }
        this.body = body;
    }
    public SignedResponse(String body)   {
    	 this.body = body;
    }

    public final String getBody() {
        return this.body;
    }
    public final void setCommandId(int commandId) {
		this.commandId = commandId;
	}
    /**
     * Returns true only when the body's hash equals the value recovered from the signature. Any
     * exception in the RSA branches yields false.
     */
    public final boolean verifySign(String tokenId) {
        boolean yes = false;
        
        // 使用会话密钥验签
        if ((ProtocolCodes.codeD == commandId) || (0 == commandId))
        {
        	
        	String hashValue = CryptoUtils.hash(this.body);
        	 try
             {
        		 // Command codeD, or an unset ID of 0, is checked by RSA-decrypting the signature
        		 // with the session ID and session key as big integers.
        		 yes = hashValue.equals(CryptoUtils.rsaDecrypt(sign,new BigInteger(BegSessionMessageRequest2.instance.getSessionId()), new BigInteger(BegSessionMessageRequest2.instance.getSessionKey())));
             }
             catch(Exception e)
             {
                 yes = false;
             }
        }
        else if (ProtocolCodes.codeB == commandId)
        {
        	// 使用响应中签名密钥序号对应的渠道公钥验签
        	String hashValue = CryptoUtils.hash(this.body);
        	try
             {
        		SignKeyResponse signKeyResponse =new SignKeyResponse();
            	signKeyResponse.parseJson(this.body);
        		
            	// The body itself names the signing key sequence, which picks the channel whose
            	// modulus, passed through ToolUtils.xorTransform, and exponent decrypt the
            	// signature.
            	DeviceInfo channelInfo = PayChannelRegistry.getInstance().getChannel(signKeyResponse.getSignKeySeq());   
                  //验签
                  yes = hashValue.equals(CryptoUtils.rsaDecrypt(this.sign, new BigInteger(ToolUtils.xorTransform(channelInfo.getModulus())), new BigInteger(channelInfo.getExponent())));
             }
             catch(Exception e)
             {
                 yes = false;
             }
		}
		else
		{
			// 随机密钥加在报文前后计算摘要
			String hashValue = CryptoUtils.hash(tokenId + this.body + tokenId);
			// For all other commands the expected signature is hash(tokenId + body + tokenId),
			// compared with the trimmed header.
			yes = hashValue.equals(this.sign.trim());
		}      
        
        return yes;
    }
}
