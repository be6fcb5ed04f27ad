/*
 * Holds the display labels for source, target and password-policy entries.
 */
package com.novell.oes.migration.afp.base;

class MigAFPProperty {
    public static final String source = "Source Server";
    public static final String target = "Target Server";
    public static final String afpObjects = "AFP Password Policies";
}
