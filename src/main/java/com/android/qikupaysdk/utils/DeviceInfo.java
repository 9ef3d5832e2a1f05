/*
 * Holds one channel's key set as four strings fixed at construction, read back through getters.
 */
package com.android.qikupaysdk.utils;

/**
 * 一组渠道密钥：序号、隐藏的私钥部分、模数、公钥指数。
 * 客户端用私钥部分签名请求、验 INIT 应答；模数和公钥指数随 INIT 发给服务端。
 */
public final class DeviceInfo
{
  private final String signKeySeq;
  private final String hiddenKey;
  private final String modKey;
  private final String publicKey;

  /**
   * The four strings are kept as given, with no checks; null is stored as null.
   */
  public DeviceInfo(PayChannelRegistry registry, String signKeySeq, String hiddenKey, String modKey, String publicKey)
  {
    this.signKeySeq = signKeySeq;
    this.hiddenKey = hiddenKey;
    this.modKey = modKey;
    this.publicKey = publicKey;
  }

  public final String getSignKeySeq()
  {
    return this.signKeySeq;
  }

  public final String getClientModKey()
  {
    return this.modKey;
  }

  public final String getClientPublicKey()
  {
    return this.publicKey;
  }

  /**
   * 隐藏形式，用时经 ToolUtils.xorTransform
   */
  public final String getPrivateKey()
  {
    // Returns the same string as getModulus.
    return this.hiddenKey;
  }

  /**
   * 验签的指数（隐藏形式），与 getExponent 的模数成对
   */
  public final String getModulus()
  {
    return this.hiddenKey;
  }

  public final String getExponent()
  {
    // Returns the same string as getClientModKey.
    return this.modKey;
  }
}
