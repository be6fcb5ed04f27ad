package com.novell.oes.dsfw.provisioning.base;

/**
 * Represents a provisioning error.
 * 
 */
@SuppressWarnings("serial")
public class ProvisioningException extends Exception
{

	/**
	 * Constructor.
	 * 
	 * @param msgText
	 *            The error description.
	 */
	public ProvisioningException(String msgText)
	{
		super(msgText);
	}

	/**
	 * The constructor.
	 */
	public ProvisioningException()
	{
		// nothing to do.
	}

}
