/*
 * Groups fixed string keys for a migration target and its scenario into one package-private class,
 * so code in this package refers to each key by one constant name.
 */
package com.novell.oes.dsfw.provisioning.base;

class MigGlobalProperty {
	public static final String TARGETIP="TargetIp";
	public static final String TARGETUSER="TargetUser";
	public static final String TARGETPASSWD="TaretPassword";
	public static final String TARGETTREE="TargetTree";
	public static final String TARGETPORT="TargetPort";
	public static final String TARGETSSL="TargetSSL";
	public static final String MIGSCENARIO="migScenario";
	public static final String MIGTREESCENARIO="MigTree";
	
}
