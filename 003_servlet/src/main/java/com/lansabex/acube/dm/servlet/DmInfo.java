/*
 * Serves XML over HTTP for three request targets: a department, cabinet and folder tree (DM_TREE),
 * one document's information (DOCINFO), and a folder's document list (DOCLIST). doGet picks the
 * branch from the target parameter, fills the shared m_strReturn buffer, and writes it out with
 * no-cache headers; doPost simply forwards to doGet. For trees, getDMTree maps the type parameter
 * to a numeric tree type, fetches the root node from TreeManager, and has makeTree or makeTreeBPM
 * append nested elements into m_strReturn recursively. Because every request goes through that one
 * shared field, doGet is synchronized. When any branch fails, the error code becomes a message
 * looked up in a language resource, which is rendered as failure XML.
 */
package com.lansabex.acube.dm.servlet;

import com.lansabex.acube.dm.DBManager;
import com.lansabex.acube.dm.dminterface.DmDocInfoLinkValue;
import com.lansabex.acube.dm.dminterface.DmFldListLinkValue;
import com.lansabex.acube.dm.dminterface.DmLinkValue;
import com.lansabex.acube.dm.exception.SendException;
import com.lansabex.acube.dm.jsp.DmWordManager;
import com.lansabex.acube.dm.tree.TreeManager;
import com.lansabex.acube.dm.tree.TreeNode;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DmInfo extends HttpServlet {
	StringBuffer m_strReturn = null; // 요청마다 새로 만드는 응답 : doGet 은 한 번에 한 요청만 처리한다

	/**
	 * Set from the DEBUG init parameter inside doGet. Nothing sets it back to false, so once it is
	 * true it stays true for this servlet instance.
	 */
	boolean m_bDebug = false;
	
	/**
	 * 문서나 폴더에 대한 Query를 HashTable로 받아서 결과값을 문자열로 전달해 준다.
	 * 
	 * @param req --
	 *            요청 request 객체
	 * @param res --
	 *            응답 response 객체
	 */

	public synchronized void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		PrintWriter out = null;

		// This logging runs before the current request reads DEBUG, so it follows the flag as left
		// by earlier requests.
		for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
			String param = (String) e.nextElement();
			printDebug(">>> DmInfo Servlet : PARAM : " + param.toUpperCase()
					+ " - VALUE : " + req.getParameter(param));
		}

		ServletConfig sConfig = getServletConfig();

		// 서블릿 초기 Config 정보로부터 불러온 파라미터 값.
		// --------------------------------------------
		String sCntDB = null;
		// 파라미터 CNTDB 선언 - 개체 관리를 위해서.
		sCntDB = req.getParameter("cntdb");
		// A non-empty cntdb request parameter overrides the CNTDB init parameter; a missing or
		// empty one falls back to it.
		if (sCntDB == null || sCntDB.length() == 0) {
			sCntDB = sConfig.getInitParameter("CNTDB");
		}

		String sDebug = null;
		sDebug = sConfig.getInitParameter("DEBUG");
		if (sDebug != null && "Y".equalsIgnoreCase(sDebug)) {
			m_bDebug = true;
		}

		String sTarget = req.getParameter("target");
		// A missing lang defaults to K; it selects the resource messages and is also passed into
		// the link value objects.
		String sLang = (req.getParameter("lang") == null) ? "K" : req
				.getParameter("lang");

		// 국제화 처리를 위한 리소스 로드.
		Properties rsc = DmWordManager.getProperties(sLang,
				"com.lansabex.acube.dm.rsc.send");

		// Starts empty, so an unknown or missing target still gets a response: println writes just
		// an empty line.
		m_strReturn = new StringBuffer();

		if ("DM_TREE".equalsIgnoreCase(sTarget)) {
			String sType = req.getParameter("type");
			String sID = req.getParameter("id");

			// Only the BPM tree is sent as euc-kr. The charset must be set before getWriter at the
			// end, because the writer encodes with it.
			if ("DPT_BPM".equals(sType)) {
				res.setContentType("text/xml; charset=euc-kr"); // 강제로 건네주는
																// 값에 대한 케릭터셋
																// 설정.
			} else {
				res.setContentType("text/xml; charset=utf-8"); // 강제로 건네주는 값에
																// 대한 케릭터셋 설정.
			}

			// Only a placeholder: getDMTree assigns its own copy, and ints are passed by value, so
			// this stays 0.
			int iType = 0;
			boolean bError = true;
			int nErrCode = 0;
			try {
				getDMTree(sType, iType, sID, sCntDB);
				bError = false;
			} catch (SendException e1) {
				bError = true;
				e1.printStackTrace();
				// Keeps the code carried by the exception. For example, 2011 for an unknown type
				// becomes the resource key senderr2011.
				nErrCode = e1.getExceptionCode();
			} catch (Exception e1) {
				bError = true;
				e1.printStackTrace();
				nErrCode = 2012;
			}

			// Replaces the whole buffer, which drops any partial tree output appended before the
			// failure.
			if (bError) {
				String sErrorMsg = rsc.getProperty("senderr" + nErrCode);
				m_strReturn = new StringBuffer(makeXMLValue4TreeFailure(
						nErrCode, sErrorMsg));
			}
		} else if ("DOCINFO".equalsIgnoreCase(sTarget)) {
			res.setContentType("text/xml; charset=utf-8"); // 강제로 건네주는 값에 대한
															// 케릭터셋 설정.

			// 결과값을 XML로 표시해 주어야하는 경우의 경로.
			String sDocID = req.getParameter("id");
			String sMainVer = req.getParameter("mainver");
			String sSubVer = req.getParameter("subver");
			// This is the default code. If EvalSet returns anything but 1, no exception occurs,
			// bError stays true and the response is failure XML with 2004.
			int nErrCode = 2004;
			boolean bError = true;

			DmLinkValue dmLinkVal = new DmDocInfoLinkValue(sDocID, sMainVer,
					sSubVer, sLang, sCntDB);

			try {

				// The calls run in this order: DefaultSet, then EvalSet as a gate, then
				// queryDmLink and decideQueryDmLink before makeXMLValue builds the XML.
				dmLinkVal.DefaultSet();

				if (dmLinkVal.EvalSet() == 1) {
					dmLinkVal.queryDmLink();
					dmLinkVal.decideQueryDmLink();
					m_strReturn = new StringBuffer(dmLinkVal.makeXMLValue()); // XML
																				// 형태로
																				// 반환되는
																				// 값을
																				// HashTable로부터
																				// 생성함.
					bError = false;
				}
			} catch (SendException e1) {
				bError = true;
				e1.printStackTrace();
				nErrCode = e1.getExceptionCode();
			} catch (Exception e1) {
				bError = true;
				e1.printStackTrace();
				nErrCode = 2004;
			}

			if (bError) {
				// getProperty returns null for a key missing from the resource, and that null is
				// passed on as the message.
				String sErrorMsg = rsc.getProperty("senderr" + nErrCode);
				dmLinkVal.setErrorData(nErrCode + "", sErrorMsg);
				m_strReturn = new StringBuffer(dmLinkVal
						.makeXMLValue4Failure()); // XML 형태로 반환되는 값을 HashTable로부터
													// 생성함.
			}
		} else if ("DOCLIST".equalsIgnoreCase(sTarget)) {
			res.setContentType("text/xml; charset=utf-8"); // 강제로 건네주는 값에 대한
															// 케릭터셋 설정.
			String sFldID = req.getParameter("id");
			String sFromDT = req.getParameter("fromdt");
			String sToDT = req.getParameter("todt");
			String sIndex = req.getParameter("index");
			String sOrder = req.getParameter("order");
			String sMaxRow = req.getParameter("maxrow");
			int nErrCode = 2004;
			boolean bError = true;

			// The constructor takes order before index, the reverse of the order the parameters
			// are read above.
			DmLinkValue dmLinkVal = new DmFldListLinkValue(sFldID, sFromDT,
					sToDT, sOrder, sIndex, sMaxRow, sLang, sCntDB);
			try {
				dmLinkVal.DefaultSet();

				if (dmLinkVal.EvalSet() == 1) {
					dmLinkVal.queryDmLink();
					dmLinkVal.decideQueryDmLink();
					m_strReturn = new StringBuffer(dmLinkVal.makeXMLValue()); // XML
																				// 형태로
																				// 반환되는
																				// 값을
																				// HashTable로부터
																				// 생성함.
					bError = false;
				}
			} catch (SendException e1) {
				bError = true;
				e1.printStackTrace();
				nErrCode = e1.getExceptionCode();
			} catch (Exception e1) {
				bError = true;
				e1.printStackTrace();
				nErrCode = 2004;
			}

			if (bError) {
				String sErrorMsg = rsc.getProperty("senderr" + nErrCode);
				dmLinkVal.setErrorData(nErrCode + "", sErrorMsg);
				m_strReturn = new StringBuffer(dmLinkVal
						.makeXMLValue4Failure()); // XML 형태로 반환되는 값을 HashTable로부터
													// 생성함.
			}
		}

		String strResponse = m_strReturn.toString();
		printDebug(strResponse);
		// Together these three headers ask HTTP 1.1 and 1.0 clients not to cache. Expires 0 is the
		// epoch, a date already past.
		res.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
		res.setHeader("Pragma", "no-cache"); // HTTP 1.0
		res.setDateHeader("Expires", 0);

		out = res.getWriter();
		out.println(strResponse);
	}

	/**
	 * POST 방식의 Query를 HashTable로 받아서 결과값을 문자열로 전달해 준다.
	 * 
	 * @param req --
	 *            요청 request 객체
	 * @param res --
	 *            응답 response 객체
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		doGet(req, res);
	}

	/**
	 * Maps the type string to a tree type, resolves ALL for the BPM department tree, then rebuilds
	 * m_strReturn from the node. SendException 2011 for an unknown type, and any exception from
	 * getRootDeptID, propagate unchanged; anything thrown while building the tree is wrapped as
	 * 2012.
	 */
	void getDMTree(String sType, int iType, String sID, String sCntDB)
			throws SendException {
		if ("DPT_APQP".equals(sType)) {
			iType = 12;
		} else if ("DPT_BPM".equals(sType)) {
			if ("ALL".equalsIgnoreCase(sID)) {
				// ALL means start from the root department read from the content DB. The result is
				// null when DM_DEPT has no row without a parent.
				sID = getRootDeptID(sCntDB);
			}
			iType = 15;
		} else if ("CAB_APQP".equals(sType)) {
			iType = 13;
		} else if ("FLD_APQP".equals(sType)) {
			iType = 14;
		} else if ("DPT".equals(sType)) {
			iType = 1;
		} else if ("CAB".equals(sType)) {
			iType = 3;
		} else if ("FLD".equals(sType)) {
			iType = 4;
		} else {
			throw new SendException(2011);
		}

		try {
			TreeManager tm = TreeManager.getInstance();
			TreeNode node = tm.getNode(iType, sID, sCntDB);
			m_strReturn = new StringBuffer();
			if ("DPT_BPM".equals(sType)) {
				// Only the BPM tree gets an acube_tree wrapper; the other types emit the root node
				// element directly.
				m_strReturn.append("<acube_tree>");
				m_strReturn.append("\n");

				makeTreeBPM(node, 0);

				m_strReturn.append("</acube_tree>");
			} else {
				makeTree(node, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SendException(2012);
		}
	}

	/**
	 * Appends one node and then its children recursively, depth first, indenting one tab per depth
	 * level. Node types 15, 16 and 17 from getType("BPM") become object elements typed department,
	 * cabinet and folder, and only folders are marked select="y".
	 */
	void makeTreeBPM(TreeNode node, int iDepth) {
		// 0 : iDepth, 1 : tagName, 2 : id, 3 : name
		String[] arrInfo = new String[4];
		arrInfo[0] = iDepth + "";

		int nType = node.getType("BPM");

		if (nType == 15) {
			arrInfo[1] = "object type=\"department\" select=\"n\"";
		} else if (nType == 16) {
			arrInfo[1] = "object type=\"cabinet\" select=\"n\"";
		} else if (nType == 17) {
			arrInfo[1] = "object type=\"folder\" select=\"y\"";
		}
		arrInfo[2] = node.getID();
		arrInfo[3] = node.getName();

		// Leaf and inner nodes write the same id and name lines; only inner nodes recurse into
		// their children before closing.
		if (!node.isLeaf()) {
			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("<" + arrInfo[1] + ">");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<id>" + arrInfo[2] + "</id>");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			// The name goes inside CDATA so characters such as < and & pass through unescaped; the
			// id is written as is.
			m_strReturn.append("<name><![CDATA[" + arrInfo[3]
					+ "]]></name>");
			m_strReturn.append("\n");

			Iterator ite = node.getChildren().iterator();
			while (ite.hasNext()) {
				makeTreeBPM((TreeNode) ite.next(), iDepth + 1);
			}

			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			// Closed with a literal </object> because arrInfo[1] holds attributes as well as the
			// tag name.
			m_strReturn.append("</object>");
			m_strReturn.append("\n");
		} else {
			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("<" + arrInfo[1] + ">");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<id>" + arrInfo[2] + "</id>");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<name><![CDATA[" + arrInfo[3]
					+ "]]></name>");
			m_strReturn.append("\n");

			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("</object>");
			m_strReturn.append("\n");
		}
	}

	/**
	 * Same layout as makeTreeBPM, but uses getType("APQP") and plain tags named department,
	 * cabinet or folder, reused for the closing tag. For example, a department at depth 0 with one
	 * folder child gives <department>, its id and name at one tab, the folder element at one tab
	 * with its id and name at two tabs, then </department>.
	 */
	void makeTree(TreeNode node, int iDepth) {

		// 0 : iDepth, 1 : tagName, 2 : id, 3 : name
		String[] arrInfo = new String[4];

		arrInfo[0] = iDepth + "";

		int nType = node.getType("APQP");

		if (nType == 12) {
			arrInfo[1] = "department";
		} else if (nType == 13) {
			arrInfo[1] = "cabinet";
		} else if (nType == 14) {
			arrInfo[1] = "folder";
		}
		arrInfo[2] = node.getID();
		arrInfo[3] = node.getName();

		if (!node.isLeaf()) {
			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("<" + arrInfo[1] + ">");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<id>" + arrInfo[2] + "</id>");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<name><![CDATA[" + arrInfo[3]
					+ "]]></name>");
			m_strReturn.append("\n");

			Iterator ite = node.getChildren().iterator();
			while (ite.hasNext()) {
				makeTree((TreeNode) ite.next(), iDepth + 1);
			}

			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("</" + arrInfo[1] + ">");
			m_strReturn.append("\n");
		} else {
			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("<" + arrInfo[1] + ">");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<id>" + arrInfo[2] + "</id>");
			m_strReturn.append("\n");
			for (int i = 0; i < iDepth + 1; i++)
				m_strReturn.append("	");
			m_strReturn.append("<name><![CDATA[" + arrInfo[3]
					+ "]]></name>");
			m_strReturn.append("\n");

			for (int i = 0; i < iDepth; i++)
				m_strReturn.append("	");
			m_strReturn.append("</" + arrInfo[1] + ">");
			m_strReturn.append("\n");
		}
	}

	/**
	 * Debug Mode가 활성화 되어 있을 시 System.out.println() 메기지를 Log에 기록하게 된다.
	 * 
	 * @param sMsg --
	 *            Debug 메시지
	 */
	void printDebug(String sMsg) {
		if (m_bDebug) {
			System.out.println(sMsg); // 로그파일에 디버깅 메시지 기록.
		}
	}

	/**
	 * Builds the tree error response under a department root, the same element name a successful
	 * tree uses.
	 */
	String makeXMLValue4TreeFailure(int nErrorCode, String sErrorMsg) {
		// <department>
		// <ERRORCODE>오류코드</ERRORCODE>
		// <ERRORMSG><![CDATA[오류메시지]]></ERRORMSG>
		// </department>
		String CR = "\n";
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("<department>" + CR);
		sBuf.append("<ERRORCODE>" + nErrorCode + "</ERRORCODE>" + CR);
		sBuf.append("<ERRORMSG>" + makeXmlCDATA(sErrorMsg)
				+ "</ERRORMSG>" + CR);
		sBuf.append("</department>" + CR);

		return sBuf.toString();
	}
	
	String makeXmlCDATA(String strSrc) {
		String strRet = null;

		// Wraps the text unchanged; a null argument becomes the text null inside the section.
		strRet = "<![CDATA[" + strSrc + "]]>";

		return strRet;
	}

	/**
	 * 최상위 부서(상위 부서가 없는 부서)의 ID 를 컨텐츠 DB 에서 읽는다.
	 */
	private String getRootDeptID(String strCntDB) throws SendException {
		try {
			// The connection is closed in the finally block whether the query succeeds or throws.
			Connection conn = DBManager.getConnection(strCntDB);
			try {
				// ORDER BY makes the choice repeatable when several departments have no parent:
				// the lowest DEPT_ID is taken.
				ResultSet rs = conn.prepareStatement("SELECT DEPT_ID FROM DM_DEPT WHERE PARENT_ID IS NULL ORDER BY DEPT_ID").executeQuery();
				return rs.next() ? rs.getString(1) : null;
			} finally {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SendException(2012);
		}
	}
}
