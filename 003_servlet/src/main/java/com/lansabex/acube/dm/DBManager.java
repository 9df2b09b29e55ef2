package com.lansabex.acube.dm;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * CNTDB 이름으로 컨텐츠 DB 에 연결한다.
 * 이름과 JDBC URL 은 리소스 com/lansabex/acube/dm/rsc/cntdb.properties 에 있다.
 */
public class DBManager {

	private static Properties m_propCntDB = new Properties();

	static {
		try {
			InputStream in = DBManager.class.getClassLoader().getResourceAsStream("com/lansabex/acube/dm/rsc/cntdb.properties");
			m_propCntDB.load(in);
			in.close();
			Class.forName(m_propCntDB.getProperty("driver"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection(String sCntDB) throws SQLException {
		String sURL = (sCntDB == null) ? null : m_propCntDB.getProperty(sCntDB);
		if (sURL == null) {
			throw new SQLException("Unknown CNTDB : " + sCntDB);
		}
		return DriverManager.getConnection(sURL);
	}
}
