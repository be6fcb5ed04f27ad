package com.novell.oes.migration.framework.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * MigProperties reads properties from the property file and holds them
 * in a single static property holder.
 *
 */
public class MigProperties {

    /**
     * Shared by all callers. init replaces its contents, and set changes only this in-memory copy,
     * never the file.
     */
    private static Properties m_properties = new Properties();

    private MigProperties() {
    }

    /**
     * Initialize the properties 
     */
    public static void init() {
        FileInputStream fis = null;
        // Cleared first, so a failed read leaves no properties rather than those of an earlier
        // load.
        m_properties.clear();
        try {
            // open the file readonly
            fis = new FileInputStream("/opt/novell/migration/plugin/conf/migconf.properties");

            // load the properties
            m_properties.load(fis);
        } catch (Exception e) {
        	MigrationMain.log.error("Could not read properties file: /opt/novell/migration/plugin/conf/migconf.properties", e);
        } finally {
        	try {
        		if (fis != null) {
        			fis.close();
        		}
        	} catch (IOException ex) {
        		MigrationMain.log.debug("MigProperties: init() - IOException: " + ex.toString());
        	}
        }
    }
    
    /**
     * Get the value of the given property
     * @param property Name of the property
     * @return Value of the property
     */
    public static String get(String property) {
        // Null when the name is absent, including after a failed init.
        return m_properties.getProperty(property);
    }
    
    /**
     * Set the value of the given property
     * @param property Name of the property
     * @param value New value
     */
    public static void set(String property, String value) {
        m_properties.setProperty(property, value);
    }
    
}
