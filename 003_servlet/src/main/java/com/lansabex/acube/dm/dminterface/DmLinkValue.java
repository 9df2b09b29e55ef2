package com.lansabex.acube.dm.dminterface;

import com.lansabex.acube.dm.exception.SendException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * DmInfo 의 문서 조회 요청 하나를 처리한다.
 * DefaultSet() -> EvalSet() 이 1 이면 queryDmLink() -> decideQueryDmLink() -> makeXMLValue(),
 * 실패하면 setErrorData() -> makeXMLValue4Failure() 순서로 불린다.
 */
public abstract class DmLinkValue {

	/** 문서 한 건(버전)을 읽는 SELECT (별칭 D) */
	protected static final String SELECT_DOC = "SELECT D.DOC_ID, D.MAIN_VER, D.SUB_VER, D.FLD_ID, D.TITLE, D.AUTHOR, D.REG_DT FROM DM_DOC D";

	protected String m_sRootTag;
	protected String m_sCntDB;
	protected String m_sErrorCode = "";
	protected String m_sErrorMsg = "";

	protected DmLinkValue(String sRootTag, String sCntDB) {
		m_sRootTag = sRootTag;
		m_sCntDB = sCntDB;
	}

	/** 요청에서 빠진 값을 기본값으로 채운다. */
	public abstract void DefaultSet();

	/** @return 요청이 올바르면 1 */
	public abstract int EvalSet();

	/** 컨텐츠 DB 를 조회한다. */
	public abstract void queryDmLink() throws SQLException;

	/** 조회 결과로 성공 여부를 정한다. */
	public abstract void decideQueryDmLink() throws SendException;

	/** 조회 결과를 XML 로 만든다. */
	public abstract String makeXMLValue();

	public void setErrorData(String sErrorCode, String sErrorMsg) {
		m_sErrorCode = sErrorCode;
		m_sErrorMsg = sErrorMsg;
	}

	public String makeXMLValue4Failure() {
		String CR = "\n";
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("<" + m_sRootTag + ">" + CR);
		sBuf.append("<ERRORCODE>" + m_sErrorCode + "</ERRORCODE>" + CR);
		sBuf.append("<ERRORMSG>" + makeXmlCDATA(m_sErrorMsg) + "</ERRORMSG>" + CR);
		sBuf.append("</" + m_sRootTag + ">" + CR);
		return sBuf.toString();
	}

	protected String makeXmlCDATA(String strSrc) {
		return "<![CDATA[" + strSrc + "]]>";
	}

	/** SELECT_DOC 의 한 행을 읽는다. */
	protected Hashtable readDocument(ResultSet rs) throws SQLException {
		Hashtable htDoc = new Hashtable();
		htDoc.put("id", rs.getString("DOC_ID"));
		htDoc.put("mainver", rs.getString("MAIN_VER"));
		htDoc.put("subver", rs.getString("SUB_VER"));
		htDoc.put("folderid", rs.getString("FLD_ID"));
		htDoc.put("title", rs.getString("TITLE"));
		htDoc.put("author", (rs.getString("AUTHOR") == null) ? "" : rs.getString("AUTHOR"));
		htDoc.put("regdt", rs.getDate("REG_DT").toString());
		return htDoc;
	}

	/** 문서 한 건을 sIndent 만큼 들여 쓴 document 태그로 만든다. */
	protected void appendDocumentXML(StringBuffer sBuf, Hashtable htDoc, String sIndent) {
		sBuf.append(sIndent + "<document>\n");
		sBuf.append(sIndent + "	<id>" + htDoc.get("id") + "</id>\n");
		sBuf.append(sIndent + "	<mainver>" + htDoc.get("mainver") + "</mainver>\n");
		sBuf.append(sIndent + "	<subver>" + htDoc.get("subver") + "</subver>\n");
		sBuf.append(sIndent + "	<folderid>" + htDoc.get("folderid") + "</folderid>\n");
		sBuf.append(sIndent + "	<title>" + makeXmlCDATA((String) htDoc.get("title")) + "</title>\n");
		sBuf.append(sIndent + "	<author>" + makeXmlCDATA((String) htDoc.get("author")) + "</author>\n");
		sBuf.append(sIndent + "	<regdt>" + htDoc.get("regdt") + "</regdt>\n");
		sBuf.append(sIndent + "</document>\n");
	}
}
