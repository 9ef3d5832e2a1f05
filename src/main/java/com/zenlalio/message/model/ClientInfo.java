package com.zenlalio.message.model;

/**
 * Has no SerializedName annotations. SingleMessageReporter copies clientId into result (h),
 * clientVersion into sessionId (i), and clientOs into extra (j).
 */
public final class ClientInfo
{
    private String clientId;

    private String clientVersion;

    private String clientOs;

    public ClientInfo()
    {
    }

    /**
     * @return the clientId
     */
    public final String getClientId()
    {
        return clientId;
    }
    
    /**
     * @param clientId the clientId to set
     */
    public final void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    /**
     * @return the clientVersion
     */
    public final String getClientVersion()
    {
        return clientVersion;
    }

    /**
     * @param clientVersion
     *            the clientVersion to set
     */
    public final void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    /**
     * @return the clientOs
     */
    public final String getClientOs()
    {
        return clientOs;
    }
    
    /**
     * @param clientOs
     *            the clientOs to set
     */
    public final void setClientOs(String clientOs)
    {
        this.clientOs = clientOs;
    }

}
