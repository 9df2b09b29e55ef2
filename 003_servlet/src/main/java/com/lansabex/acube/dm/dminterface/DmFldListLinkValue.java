package com.lansabex.acube.dm.dminterface;

import com.lansabex.acube.dm.DBManager;
import com.lansabex.acube.dm.exception.SendException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 폴더의 문서 목록(문서마다 최신 버전)을 등록일 기간(yyyy-MM-dd)으로 골라 정렬하고, 페이지 단위로 조회한다.
 */
public class DmFldListLinkValue extends DmLinkValue {

	/** order 값과 정렬 (SQL 에는 이 표의 정렬만 들어간다) */
	private static final String[][] ORDERS = {
			{ "TITLE", "D.TITLE, D.DOC_ID" },
			{ "AUTHOR", "D.AUTHOR, D.DOC_ID" },
			{ "REGDT", "D.REG_DT DESC, D.DOC_ID" } };

	/** 폴더, 등록일 기간, 문서의 최신 버전 */
	private static final String WHERE_LIST = " WHERE D.FLD_ID = ? AND D.REG_DT BETWEEN ? AND ?"
			+ " AND NOT EXISTS (SELECT 1 FROM DM_DOC N WHERE N.DOC_ID = D.DOC_ID"
			+ " AND (N.MAIN_VER > D.MAIN_VER OR (N.MAIN_VER = D.MAIN_VER AND N.SUB_VER > D.SUB_VER)))";

	private String m_sFldID;
	private String m_sFromDT;
	private String m_sToDT;
	private String m_sOrder;
	private String m_sIndex;
	private String m_sMaxRow;
	private String m_sOrderBy = null;
	private int m_nTotalCount = 0;
	private ArrayList m_lstDoc = new ArrayList();

	public DmFldListLinkValue(String sFldID, String sFromDT, String sToDT, String sOrder, String sIndex,
			String sMaxRow, String sLang, String sCntDB) {
		super("doclist", sCntDB);
		m_sFldID = sFldID;
		m_sFromDT = sFromDT;
		m_sToDT = sToDT;
		m_sOrder = sOrder;
		m_sIndex = sIndex;
		m_sMaxRow = sMaxRow;
	}

	public void DefaultSet() {
		if (m_sFromDT == null || m_sFromDT.length() == 0) m_sFromDT = "1900-01-01";
		if (m_sToDT == null || m_sToDT.length() == 0) m_sToDT = "9999-12-31";
		if (m_sOrder == null || m_sOrder.length() == 0) m_sOrder = "REGDT";
		if (m_sIndex == null || m_sIndex.length() == 0) m_sIndex = "1";
		if (m_sMaxRow == null || m_sMaxRow.length() == 0) m_sMaxRow = "20";
	}

	public int EvalSet() {
		if (m_sFldID == null || m_sFldID.length() == 0) {
			return 0;
		}
		for (int i = 0; i < ORDERS.length; i++) {
			if (ORDERS[i][0].equalsIgnoreCase(m_sOrder)) {
				m_sOrderBy = ORDERS[i][1];
			}
		}
		if (m_sOrderBy == null || !m_sIndex.matches("0*[1-9]\\d{0,8}") || !m_sMaxRow.matches("0*[1-9]\\d{0,8}")) {
			return 0;
		}
		try {
			Date.valueOf(m_sFromDT);
			Date.valueOf(m_sToDT);
		} catch (IllegalArgumentException e) {
			return 0;
		}
		return 1;
	}

	public void queryDmLink() throws SQLException {
		int nMaxRow = Integer.parseInt(m_sMaxRow);
		Connection conn = DBManager.getConnection(m_sCntDB);
		try {
			PreparedStatement pstmt = conn.prepareStatement("SELECT COUNT(*) FROM DM_DOC D" + WHERE_LIST);
			setListParameters(pstmt);
			ResultSet rs = pstmt.executeQuery();
			rs.next();
			m_nTotalCount = rs.getInt(1);

			pstmt = conn.prepareStatement(SELECT_DOC + WHERE_LIST + " ORDER BY " + m_sOrderBy + " LIMIT ? OFFSET ?");
			setListParameters(pstmt);
			pstmt.setInt(4, nMaxRow);
			pstmt.setLong(5, (Long.parseLong(m_sIndex) - 1) * nMaxRow);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				m_lstDoc.add(readDocument(rs));
			}
		} finally {
			conn.close();
		}
	}

	private void setListParameters(PreparedStatement pstmt) throws SQLException {
		pstmt.setString(1, m_sFldID);
		pstmt.setDate(2, Date.valueOf(m_sFromDT));
		pstmt.setDate(3, Date.valueOf(m_sToDT));
	}

	/**
	 * 빈 목록(문서가 없는 폴더나 기간, 마지막 페이지 뒤)도 정상 결과이다.
	 */
	public void decideQueryDmLink() throws SendException {
	}

	public String makeXMLValue() {
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("<doclist>\n");
		sBuf.append("	<totalcount>" + m_nTotalCount + "</totalcount>\n");
		sBuf.append("	<index>" + m_sIndex + "</index>\n");
		sBuf.append("	<maxrow>" + m_sMaxRow + "</maxrow>\n");
		for (int i = 0; i < m_lstDoc.size(); i++) {
			appendDocumentXML(sBuf, (Hashtable) m_lstDoc.get(i), "	");
		}
		sBuf.append("</doclist>\n");
		return sBuf.toString();
	}
}
