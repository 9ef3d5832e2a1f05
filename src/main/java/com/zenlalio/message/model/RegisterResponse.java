/*
 * Gson target for the registration reply; it holds only the status string read from key a.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse
{
	@SerializedName("a")
	private String status;

	public RegisterResponse()
	{
	}

	public final String getStatus()
	{
		return status;
	}
}
