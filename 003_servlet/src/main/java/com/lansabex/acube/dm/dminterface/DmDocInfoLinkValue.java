package com.lansabex.acube.dm.dminterface;

import com.lansabex.acube.dm.DBManager;
import com.lansabex.acube.dm.exception.SendException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * 문서 한 버전의 정보를 조회한다. 버전을 주지 않으면 최신 버전(주 버전만 주면 그 주 버전의 최신)을 읽는다.
 */
public class DmDocInfoLinkValue extends DmLinkValue {

	private String m_sDocID;
	private String m_sMainVer;
	private String m_sSubVer;
	private Hashtable m_htDoc = null;

	public DmDocInfoLinkValue(String sDocID, String sMainVer, String sSubVer, String sLang, String sCntDB) {
		super("document", sCntDB);
		m_sDocID = sDocID;
		m_sMainVer = sMainVer;
		m_sSubVer = sSubVer;
	}

	public void DefaultSet() {
		if (m_sMainVer == null) m_sMainVer = "";
		if (m_sSubVer == null) m_sSubVer = "";
	}

	public int EvalSet() {
		if (m_sDocID == null || m_sDocID.length() == 0) {
			return 0;
		}
		if (!m_sMainVer.matches("\\d*") || !m_sSubVer.matches("\\d*")) {
			return 0;
		}
		return 1;
	}

	public void queryDmLink() throws SQLException {
		StringBuffer sSQL = new StringBuffer(SELECT_DOC).append(" WHERE D.DOC_ID = ?");
		if (m_sMainVer.length() > 0) sSQL.append(" AND D.MAIN_VER = ?");
		if (m_sSubVer.length() > 0) sSQL.append(" AND D.SUB_VER = ?");
		sSQL.append(" ORDER BY D.MAIN_VER DESC, D.SUB_VER DESC LIMIT 1");

		Connection conn = DBManager.getConnection(m_sCntDB);
		try {
			PreparedStatement pstmt = conn.prepareStatement(sSQL.toString());
			int nParam = 1;
			pstmt.setString(nParam++, m_sDocID);
			if (m_sMainVer.length() > 0) pstmt.setInt(nParam++, Integer.parseInt(m_sMainVer));
			if (m_sSubVer.length() > 0) pstmt.setInt(nParam++, Integer.parseInt(m_sSubVer));
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				m_htDoc = readDocument(rs);
			}
		} finally {
			conn.close();
		}
	}

	public void decideQueryDmLink() throws SendException {
		if (m_htDoc == null) {
			throw new SendException(2013);
		}
	}

	public String makeXMLValue() {
		StringBuffer sBuf = new StringBuffer();
		appendDocumentXML(sBuf, m_htDoc, "");
		return sBuf.toString();
	}
}
