/*
 * Signals an authentication failure as a ProvisioningException, with or without message text.
 */
package com.novell.oes.dsfw.provisioning.base;

public class AuthenticationException extends ProvisioningException{
    public AuthenticationException(String msgText) {
        super(msgText);
    }
    public AuthenticationException() {
    
    }
 
    
}
