/*
 * Holds one process-wide in-memory store of project configuration and reads and writes it as a
 * line-based XML-like text file. Settings live in two places: one table of global properties, and
 * one property table per selected service, keyed by ServicesEnum. saveToFile writes the global
 * list first and then one list per service. getFromFile clears the store and rebuilds it from that
 * layout, handing each property's text to MigProperty for encoding and decoding. Both Hashtable
 * levels reject null keys and values, so lookups that might get a null report it as a null result.
 */
package com.novell.oes.migration.framework.base;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/***
 * Class for storing and retrieving the project configuration data in 
 * memory. The configuration data is also written to the disk (load and
 * save functions) during project load and save operations. Mainly for
 * storing data related to global configuration of project and also for
 * each migration selected services.
 */
public class MigConfModel {
	// Instance variables
	
	private Hashtable<Object, Object> globalProperties = new Hashtable<Object, Object>();
	
	/**
	 * Each service's properties sit in their own table, created empty by addService or on the
	 * first addServiceProperty for that service.
	 */
	private Hashtable<ServicesEnum, Hashtable<Object, Object>> services = new Hashtable<ServicesEnum, Hashtable<Object, Object>>();
	
	/**
	 * Lazily created by getInstance, which is synchronized so concurrent first callers share one
	 * object.
	 */
	private static MigConfModel instance = null;

	protected MigConfModel() {
	}

	public static synchronized MigConfModel getInstance() {
		if (instance == null) {
			instance = new MigConfModel();
		}
		return instance;
	}

	public void addGlobalProperty(Object propertyName, Object value) {
		globalProperties.put(propertyName, value);
	}

	/**
	 * Hashtable.get throws NullPointerException for a null key, so a null propertyName yields
	 * null, the same as an absent key.
	 */
	public Object getGlobalProperty(Object propertyName) {
		try {
			return globalProperties.get(propertyName);
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	/**
	 * A non-String value under this key makes the cast throw ClassCastException, which is not
	 * caught here.
	 */
	public String getGlobalStringProperty(Object propertyName) {
		try {
			return (String)getGlobalProperty(propertyName);
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	public String[] getGlobalStringArrayProperty(Object propertyName) {
		try {
			return (String[])getGlobalProperty(propertyName);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public Object removeGlobalProperty(Object propertyName) {
		try {
			return globalProperties.remove(propertyName);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public Enumeration<Object> getGlobalPropertiesKeys() {
		return globalProperties.keys();
	}

	/**
	 * Replaces any existing table for this service with an empty one, discarding its properties.
	 */
	public void addService(ServicesEnum serviceName) {
		services.put(serviceName,new Hashtable<Object, Object>());
	}

	public Object removeService(ServicesEnum serviceName) {
		try {
			return services.remove(serviceName);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	/**
	 * getFromFile calls this before parsing, so loading replaces the store rather than merging
	 * into it.
	 */
	void clear() {
		services.clear();
		globalProperties.clear();
	}

	public Enumeration<ServicesEnum> getServicesKeys() {
		return services.keys();
	}
	
	/**
	 * Creates the service's table on first use, so callers need not call addService beforehand.
	 */
	public void addServiceProperty(ServicesEnum serviceName, 
			      Object propertyName, 
			      Object value) {
		if (!services.containsKey(serviceName)) {
			addService(serviceName);
		}
		Hashtable<Object, Object> hashtable = services.get(serviceName);
		hashtable.put(propertyName, value);
	}

	/**
	 * When the service was never added, services.get returns null and the next line throws
	 * NullPointerException; the catch turns that into a null result.
	 */
	public Object getServiceProperty(ServicesEnum serviceName, Object propertyName) {
		try {
			Hashtable<Object, Object> hashtable = services.get(serviceName);
			return hashtable.get(propertyName);
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	public String getServiceStringProperty(ServicesEnum serviceName, 
			      Object propertyName) {
		return (String)getServiceProperty(serviceName, propertyName);
	}
	
	public String[] getServiceStringArraryProperty(ServicesEnum serviceName, 
								    Object propertyName) {
		return (String[])getServiceProperty(serviceName, propertyName);
	}

	/**
	 * No null guard: the service must have been added, or hashtable is null and this throws
	 * NullPointerException.
	 */
	public Object removeServiceProperty(ServicesEnum serviceName, 
			                 Object propertyName) {
		Hashtable<Object, Object> hashtable = services.get(serviceName);
		return hashtable.remove(propertyName);
	}

	/**
	 * Same precondition as removeServiceProperty: an unknown service throws NullPointerException.
	 */
	public Enumeration<Object> getServiceKeys(ServicesEnum serviceName) {
		Hashtable<Object, Object> hashtable = services.get(serviceName);
		return hashtable.keys();
	}

	/**
	 * With PROPERTY_LIST_START_1 and PROPERTY_LIST_START_2, these build each list's header line;
	 * getFromFile finds the list name between the two markers.
	 */
	static final String XML_PREAMBLE = "<?xml version=\"1.0\" standalone=\"yes\"?>";
	static final String PROPERTY_LIST_START_1 = "<propertyList name=\"";
	static final String PROPERTY_LIST_START_2 = "\">";
	static final String PROPERTY_LIST_END = "</propertyList>";

	/**
	 * This function writes the model to the specified path
	 * 
	 * @param fileName:[in]
	 *            Disk file path
	 * @exception IOException
	 */
	public void saveToFile(String fileName) throws IOException {
		OutputStreamWriter writer = null;
		try {
			// The whole document is built in memory and written in one call; open and write
			// failures are logged and passed on to the caller.
			writer = new OutputStreamWriter(
					new BufferedOutputStream(new FileOutputStream(fileName)),
					"UTF-8");
			// Hashtable key enumeration has no defined order, so property order in the file can
			// differ between saves.
			StringBuilder xmlStr = new StringBuilder();

			// Get the global keys
			Enumeration<Object> keyIter = getGlobalPropertiesKeys();
			xmlStr.append(XML_PREAMBLE);
			xmlStr.append("\n");
			xmlStr.append(PROPERTY_LIST_START_1 + "global"
					+ PROPERTY_LIST_START_2);
			xmlStr.append("\n");
			Object key;
			Object obj;
			while (keyIter.hasMoreElements()) {
				key = keyIter.nextElement();
				obj = globalProperties.get(key);
				xmlStr.append(new MigProperty(key, obj).toXml());
			}
			xmlStr.append(PROPERTY_LIST_END);
			xmlStr.append("\n");
			Enumeration<ServicesEnum> serIter = getServicesKeys();
			while (serIter.hasMoreElements()) {
				key = serIter.nextElement();
				// The list name is the enum's toString, which getFromFile passes to
				// ServicesEnum.valueOf to find the service.
				xmlStr.append(PROPERTY_LIST_START_1 + key.toString() + PROPERTY_LIST_START_2);
				xmlStr.append("\n");
				Hashtable<Object, Object> hashtable = services.get(key);
				keyIter = hashtable.keys();
				while (keyIter.hasMoreElements()) {
					Object prop = keyIter.nextElement();
					xmlStr.append(new MigProperty(prop, hashtable.get(prop)).toXml());
				}
				xmlStr.append(PROPERTY_LIST_END);
				xmlStr.append("\n");
			}
			writer.write(xmlStr.toString());
			writer.flush();
		} catch (FileNotFoundException fnfe) {
			MigrationMain.log.debug("MigConfModel:saveToFile() caught exception " + fnfe.toString());
			throw fnfe;
		} catch (IOException ioe) {
			MigrationMain.log.debug("MigConfModel:saveToFile() caught exception " + ioe.toString());
			throw ioe;
		} finally {
			// Close the file stream
			try {
				if (writer != null) {
					// writer is still null if opening the file threw; a failure while closing is
					// only logged, so a write that succeeded is not reported as failed.
					writer.close();
				}
			} catch (IOException ioe) {
				MigrationMain.log.debug("MigConfModel:saveToFile() caught exception while closing File output stream "+ ioe.toString());
			}
		}
	}

	/**
	 * This function reads the file and loads it into the model
	 * 
	 * @param fileName:[in]
	 *            Disk file path
	 * @exception IOException:
	 *                MigrationException
	 */
	public void getFromFile(String fileName) throws IOException,
			MigrationException {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileName), "UTF-8"));
			// This runs only after the file opens, so a missing file leaves the current
			// configuration untouched.
			clear();
			for (String xmlLine; (xmlLine = br.readLine()) != null;) {
				int begin;
				int end;
				// Example: for the line <propertyList name="global">, begin is 0 + 20 (the prefix
				// length) and end is 26, the index of the closing quote, so serType is "global".
				if (xmlLine.contains(PROPERTY_LIST_START_1)) {
					begin = xmlLine.indexOf(PROPERTY_LIST_START_1)
							+ PROPERTY_LIST_START_1.length();
					end = xmlLine.indexOf(PROPERTY_LIST_START_2);
					String serType = xmlLine.substring(begin, end);
					// Inner loops read up to a line that exactly equals PROPERTY_LIST_END, or to
					// end of file; lines outside any list are skipped by the outer loop.
					if (serType.equals("global")) {
						String propBuf = "";
						for (xmlLine = br.readLine(); xmlLine != null
								&& !xmlLine.equals(PROPERTY_LIST_END); xmlLine = br
								.readLine()) {
							// A property ends only when a whole line exactly equals "</property>";
							// earlier lines are joined with no separator and parsed together.
							if (xmlLine
									.equals("</property>")) {
								propBuf += xmlLine;
								MigProperty prop = new MigProperty(propBuf);
								addGlobalProperty(prop.getKey(), prop
										.getValue());
								propBuf = "";
							} else {
								propBuf += xmlLine;
							}
						}
					} else {
						// valueOf throws IllegalArgumentException for a name with no matching
						// constant, and that is not caught here.
						ServicesEnum service = ServicesEnum.valueOf(serType);
						String propBuf = "";
						for (xmlLine = br.readLine(); xmlLine != null
								&& !xmlLine.equals(PROPERTY_LIST_END); xmlLine = br
								.readLine()) {
							if (xmlLine
									.equals("</property>")) {
								propBuf += xmlLine;
								MigProperty prop = new MigProperty(propBuf);
								addServiceProperty(service, prop.getKey(),
										prop.getValue());
								propBuf = "";
							} else {
								propBuf += xmlLine;
							}
						}
					}
				}
			}
		} catch (FileNotFoundException fnfe) {
			// A missing file is logged and not rethrown, so the caller sees a normal return with
			// the store unchanged.
			MigrationMain.log.debug("MigConfModel:getFromFile() caught exception " + fnfe.toString());
		} catch (IOException ioe) {
			MigrationMain.log.debug("MigConfModel:getFromFile() caught exception " + ioe.toString());
			throw ioe;
		} finally {
			// Close the file stream
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ioe) {
				MigrationMain.log.debug("MigConfModel:getFromFile() caught exception while closing File input stream " + ioe.toString());
			}
		}
	}
}
