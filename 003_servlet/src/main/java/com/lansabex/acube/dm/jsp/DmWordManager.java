package com.lansabex.acube.dm.jsp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 국제화 리소스(메시지)를 언어별로 읽는다.
 */
public class DmWordManager {

	/**
	 * sBaseName_sLang.properties 를 읽고, 없으면 sBaseName.properties 를 읽는다. (UTF-8)
	 * @param sLang 언어 (K : 한국어)
	 * @param sBaseName 리소스 이름 (예 : com.lansabex.acube.dm.rsc.send)
	 */
	public static Properties getProperties(String sLang, String sBaseName) {
		Properties prop = new Properties();
		String sPath = sBaseName.replace('.', '/');
		ClassLoader loader = DmWordManager.class.getClassLoader();
		InputStream in = loader.getResourceAsStream(sPath + "_" + sLang + ".properties");
		if (in == null) {
			in = loader.getResourceAsStream(sPath + ".properties");
		}
		try {
			prop.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prop;
	}
}
