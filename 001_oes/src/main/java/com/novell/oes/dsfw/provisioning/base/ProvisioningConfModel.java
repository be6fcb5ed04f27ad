package com.novell.oes.dsfw.provisioning.base;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import com.novell.oes.migration.framework.base.MigProperty;

/**
 * Holds the global provisioning properties and saves them to or loads them from an xml file.
 */
public class ProvisioningConfModel
{
	/* The global properties defined in the properties xml file. */
	private Hashtable<Object, Object> globalProperties = new Hashtable<Object, Object>();

	/* A instance static variable. */
	private static ProvisioningConfModel instance = null;

	/* The xml preamble written at the start of the file. */
	static final String XML_PREAMBLE = "<?xml version=\"1.0\" standalone=\"yes\"?>";

	/** manages the PROPERTY_LIST_START_1 constant context. */
	static final String PROPERTY_LIST_START_1 = "<propertyList name=\"";

	/** manages the PROPERTY_LIST_START_2 constant context. */
	static final String PROPERTY_LIST_START_2 = "\">";

	/** manages the PROPERTY_LIST_END constant context. */
	static final String PROPERTY_LIST_END = "</propertyList>";

	/**
	 * The constructor.
	 */
	protected ProvisioningConfModel()
	{
		// Nothing to do.
	}

	/**
	 * Gets the singleton instance of this class.
	 * 
	 * @return The instance to return.
	 */
	public static synchronized ProvisioningConfModel getInstance()
	{
		if (instance == null)
		{
			instance = new ProvisioningConfModel();
		}
		return instance;
	}

	/**
	 * Add a global property.
	 * 
	 * @param propertyName
	 *            Property name.
	 * @param value
	 *            A value of the property.
	 */
	public void addGlobalProperty(Object propertyName, Object value)
	{
		globalProperties.put(propertyName, value);
	}

	/**
	 * Gets a global property.
	 * 
	 * @param propertyName
	 *            Property name.
	 * @return Object value of the property. (Can be null if property not found)
	 */
	public Object getGlobalProperty(Object propertyName)
	{
		try
		{
			return globalProperties.get(propertyName);
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Gets a global property.
	 * 
	 * @param propertyName
	 *            Property name.
	 * @return Object as a string value of the property. (Can be null if property not found)
	 */
	public String getGlobalStringProperty(Object propertyName)
	{
		try
		{
			return (String) getGlobalProperty(propertyName);
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Gets a global property.
	 * 
	 * @param propertyName
	 *            Property name.
	 * @return Object as a string array value of the property. (Can be null if property not found)
	 */
	public String[] getGlobalStringArrayProperty(Object propertyName)
	{
		try
		{
			return (String[]) getGlobalProperty(propertyName);
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Removes a global property.
	 * 
	 * @param propertyName
	 *            Property name.
	 * @return The object which was removed (Can be null if property not found)
	 */
	public Object removeGlobalProperty(Object propertyName)
	{
		try
		{
			return globalProperties.remove(propertyName);
		}
		catch (NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Gets enumeration object to iterate all keys in global properties list.
	 * 
	 * @return An iteration of all keys.
	 */
	public Enumeration<Object> getGlobalPropertiesKeys()
	{
		return globalProperties.keys();
	}

	/**
	 * Saves the global properties to an xml file.
	 * 
	 * @param fileName
	 *            The file name.
	 * 
	 * @throws IOException
	 *             In case of error writing the file.
	 */
	public void saveToFile(String fileName) throws IOException
	{
		BufferedWriter writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(fileName));

			StringBuilder xmlStr = new StringBuilder();

			Enumeration<Object> keyIter = null;
			Object key = null;
			Object obj = null;

			/* Saving Global Properties */
			keyIter = getGlobalPropertiesKeys();
			xmlStr.append(XML_PREAMBLE);
			xmlStr.append("\n");
			xmlStr.append(PROPERTY_LIST_START_1);
			xmlStr.append("global");
			xmlStr.append(PROPERTY_LIST_START_2);
			xmlStr.append("\n");
			while (keyIter.hasMoreElements())
			{
				key = keyIter.nextElement();
				obj = globalProperties.get(key);
				xmlStr.append(new MigProperty(key, obj).toXml());
			}
			xmlStr.append(PROPERTY_LIST_END);
			xmlStr.append("\n");

			writer.write(xmlStr.toString());
			writer.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					// Cannot really be avoided or handled here.
				}
			}
		}
	}

	/**
	 * Gets the global properties from an xml file.
	 * 
	 * @param fileName
	 *            The file name.
	 * @throws IOException
	 *             In a case of error reading the file.
	 * @throws ProvisioningException
	 *             Declared for callers; not thrown here.
	 */
	public void getFromFile(String fileName) throws IOException, ProvisioningException
	{
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String xmlLine;
			String serType;

			while ((xmlLine = br.readLine()) != null)
			{
				if (xmlLine.contains(PROPERTY_LIST_START_1))
				{
					// Get the serialization type.
					serType = xmlLine.substring(xmlLine.indexOf(PROPERTY_LIST_START_1) + PROPERTY_LIST_START_1.length(),
								xmlLine.indexOf(PROPERTY_LIST_START_2));

					// Global properties
					if (serType.equals("global"))
					{
						// Collect the lines of each property.
						String propBuf = new String();
						xmlLine = br.readLine();

						// Read up to the end of the property list
						while (xmlLine != null)
						{
							if (xmlLine.equals(PROPERTY_LIST_END))
							{
								break;
							}
							else if (xmlLine.equals("</property>"))
							{
								MigProperty prop = null;

								try
								{
									propBuf += xmlLine;

									// get the property and add it to the list.
									prop = new MigProperty(propBuf);
									System.out.println("props" + prop.getKey() + prop.getValue());
									addGlobalProperty(prop.getKey(), prop.getValue());
									propBuf = "";
								}
								catch (Exception e)
								{
									ProvisioningPluginMain.log.debug(e);
									propBuf = "";
								}
							}
							else
							{
								propBuf += xmlLine;
							}

							xmlLine = br.readLine();
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
