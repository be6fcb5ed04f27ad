package com.novell.oes.dsfw.provisioning.base;

/**
 * Contains possible error codes.
 */
public enum ProvisioningErrorsEnum
{
	SUCCESS, STOP, ERROR, FATAL, COMPLETE;
}
