package com.lansabex.acube.dm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * [섹션] 머리줄과 KEY=값 줄로 된 INI 파일을 읽는다.
 */
public class IniManager {

	private Hashtable m_htSection = new Hashtable();

	public IniManager(String sPath) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(sPath));
		try {
			Properties propSection = null;
			String sLine;
			while ((sLine = in.readLine()) != null) {
				sLine = sLine.trim();
				int nIndex = sLine.indexOf('=');
				if (sLine.startsWith("[") && sLine.endsWith("]")) {
					propSection = new Properties();
					m_htSection.put(sLine.substring(1, sLine.length() - 1).trim(), propSection);
				} else if (propSection != null && nIndex > 0) {
					propSection.setProperty(sLine.substring(0, nIndex).trim(), sLine.substring(nIndex + 1).trim());
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * @return 섹션의 KEY 값, 없으면 null
	 */
	public String getValue(String sSection, String sKey) {
		Properties propSection = (Properties) m_htSection.get(sSection);
		return (propSection == null) ? null : propSection.getProperty(sKey);
	}
}
