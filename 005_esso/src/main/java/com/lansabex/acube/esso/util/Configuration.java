/*
 * Gives process-wide static access to settings from Configuration.xml in the classpath folder
 * esso/conf/agent. The static block finds that folder and parses the file once. Each lookup splits
 * a dotted key into nested element names, reads the VALUE of the node it reaches, and caches the
 * text in propPool. Values can be overridden per compid, and typed getters parse the text into
 * ints or delimited arrays. loadNew parses the file again and empties the cache.
 */
package com.lansabex.acube.esso.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Configuration implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static XmlOption                 m_option     = null;

	private static Properties                m_compatible = null;

	private static String m_sPropPath ;

	/**
	 * Cache keys are plain keys as given, or key + "." + compid for per-compid values.
	 */
	private static HashMap<String, String>      propPool     = new HashMap<String, String>();

	public static final String               DELIM        = ".";

	public static final String               DELIM_VALUE  = ",";
	
	static
	{
		// Order matters: loadAppXml builds its path from m_sPropPath, which loadPropHome sets.
		loadPropHome();
		loadNew();
	}

	private static void loadPropHome(){
		ClassLoader cl = Configuration.class.getClassLoader();
		// getResource returns null when esso/conf/agent is not on the classpath, which makes class
		// initialization fail.
		m_sPropPath = new StringBuffer(cl.getResource("esso/conf/agent").getPath()).append("/").toString();
	}
	
	
	public static String getPropHome() {
		return m_sPropPath ;
	}

	public static void loadNew()
	{
		loadAppXml(); loadVarProp();
		// Clearing after the reload keeps values from the old file from being returned.
		propPool.clear();
	}

	public static XmlOption loadAppXml()
	{
		m_option = new XmlOption(new StringBuffer(getPropHome()).append("/Configuration.xml").toString());
		return m_option;
	}

	public static Properties loadVarProp()
	{
		try
		{
			m_compatible = new Properties();
		}
		catch (Exception e)
		{
			e.printStackTrace(); 			
			return null;
		}
		return m_compatible;
	}
	
	public static String getString(String key)
	{
		return getString(key, "");
	}

	public static String getString(String key, String defaultValue) {

		return getXmlString(key, defaultValue);
	}

	public static String getXmlString(String Key)
	{
		return getXmlString(Key, "");
	}

	public static String getXmlString(String key, String defaultValue)
	{
		String sValue = null;
		try
		{
			// A cached empty value gives defaultValue, as on the first read.
			sValue = propPool.get(key);
			if (sValue != null)
			{
				return (sValue.length() == 0) ? defaultValue : sValue;
			}

			// A key with no node returns defaultValue and is not cached, so it is looked up again
			// on every call.
			Node oNode = getKeyNode(key);
			if (oNode == null)
			{
				return defaultValue;
			}

			sValue = m_option.read((Element) oNode, "VALUE");
			// Empty text is cached too; a null read stored here reads back as absent.
			propPool.put(key, sValue);

			if ((sValue == null) || (sValue.length() == 0))
			{
				return defaultValue;
			}
		}
		catch (Exception e)
		{
			sValue = defaultValue;
		}
		return sValue;
	}

	public static String getString(String sCompID, String key, String defaultValue)
	{
		return getXmlString(sCompID, key, defaultValue);
	}

	public static String getXmlString(String sCompID, String key, String defaultValue)
	{
		String sValue = null;
		try
		{
			sValue = propPool.get(new StringBuffer(key).append(DELIM).append(sCompID).toString());
			// Only non-empty compid values are ever stored under this key.
			if (sValue != null)
			{
				return sValue;
			}

			Node oNode = getKeyNode(key);
			if (oNode == null)
			{
				return defaultValue;
			}

			sValue = m_option.readValue((Element) oNode, "VALUE", "compid", sCompID);
			// With no value for this compid, the plain value of the key (or defaultValue) is
			// returned. Only a compid value is cached under key.compid.
			if ((sValue == null) || (sValue.length() == 0))
			{
				return getXmlString(key, defaultValue);
			}
			propPool.put(new StringBuffer(key).append(DELIM).append(sCompID).toString(), sValue);
		}
		catch (Exception e)
		{
			sValue = getXmlString(key, defaultValue);
		}
		return sValue;
	}

	public static int getInt(String key)
	{
		int nRet = 0;
		String sValue = getString(key, "");
		if (sValue.length() == 0)
		{
			return nRet;
		}
		// An absent or empty value gives 0; non-numeric text throws NumberFormatException to the
		// caller.
		nRet = Integer.parseInt(sValue);
		return nRet;
	}

	public static int getInt(String key, int defaultValue)
	{
		int nRet = 0;
		String sValue = getString(key, "");
		if (sValue.length() == 0)
		{
			return defaultValue;
		}
		nRet = Integer.parseInt(sValue);
		return nRet;
	}

	/**
	 * Parses the three-argument getString result as an int: empty text gives defaultValue, and
	 * non-numeric text throws.
	 */
	public static int getString(String sCompID, String key, int defaultValue)
	{
		int nRet = 0;
		String sValue = getString(sCompID, key, "");
		if (sValue.length() == 0)
		{
			return defaultValue;
		}
		nRet = Integer.parseInt(sValue);
		return nRet;
	}

	public static int getValueInt(String key)
	{
		return getInt(key);
	}

	private static String[] getKeys(String key)
	{
		// StringTokenizer skips empty parts, so "A..B" gives {"A","B"}.
		StringTokenizer token = new StringTokenizer(key, DELIM);
		int nCount = token.countTokens();
		if (nCount == 0)
		{
			return null;
		}

		String[] keys = new String[nCount];
		for (int i = 0; i < nCount; ++i)
		{
			keys[i] = token.nextToken();
		}
		return keys;
	}

	private static Node getKeyNode(String key)
	{
		Node oNode = null;
		try
		{
			// For a key made only of dots, getKeys returns null; the exception on keys[0] is
			// caught below and gives no node.
			String keys[] = getKeys(key);
			oNode = m_option.getNode(keys[0]);

			for (int i = 1; i < keys.length; ++i)
			{
				oNode = m_option.getSubNode((Element) oNode, keys[i]);
			}
		}
		catch (Exception e)
		{
			oNode = null;
		}
		return oNode;
	}

	public static String[] getValueArray(String key)
	{
		return getValueArray(key, DELIM_VALUE);
	}

	public static String[] getValueArray(String key, String delim)
	{
		String arrValue = getString(key, "");
		
		if ((arrValue == null) || (arrValue.length() == 0))
		{
			return null;
		}

		// For example, "a,b,,c" gives {"a","b","c"}; an absent value returns null, not an empty
		// array.
		StringTokenizer token = new StringTokenizer(arrValue, delim);
		int count = token.countTokens();
		String[] arrRet = new String[count];
		for (int i = 0; i < count; ++i)
		{
			arrRet[i] = token.nextToken();
		}
		return arrRet;
	}

	public static ArrayList getAllString()
	{
		return m_option.readAll("CONFIGURATION");
	}

	public static Properties[] getServerInfo(String parentNodeName, String nodeName)
	{
		return m_option.readValueMulti(parentNodeName, nodeName);
	}	
	
	public static Properties[] getSSOServerInfo() {
		return getServerInfo("SSO_SERVERS", "SSO_SERVER");
	}
	
	public static Properties[] getAppServerInfo() {
		return getServerInfo("APP_SERVERS", "APP_SERVER");
	}	
}
