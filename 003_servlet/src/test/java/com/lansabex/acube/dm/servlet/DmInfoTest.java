package com.lansabex.acube.dm.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lansabex.acube.dm.DBManager;

public class DmInfoTest {

	private static String sBase;

	@BeforeClass
	public static void insertRows() throws Exception {
		sBase = DmTestServer.start() + "/DmInfo?";
		Connection conn = DBManager.getConnection("CNTDB");
		Statement stmt = conn.createStatement();
		stmt.execute("INSERT INTO DM_DEPT VALUES ('D1', '본사', NULL), ('D2', '개발부', 'D1')");
		stmt.execute("INSERT INTO DM_CABINET VALUES ('C1', '공용', 'D1'), ('C2', '개발', 'D2')");
		stmt.execute("INSERT INTO DM_FOLDER VALUES ('F1', '규정', 'C1', NULL), ('F2', '보안', 'C1', 'F1'), ('F3', '양식', 'C1', NULL)");
		stmt.execute("INSERT INTO DM_DOC VALUES ('DOC1', 1, 0, 'F1', 'Beta', 'lee', DATE '2024-01-10'),"
				+ " ('DOC1', 1, 1, 'F1', 'Beta', 'lee', DATE '2024-02-01'), ('DOC1', 2, 0, 'F1', 'Beta 2', 'lee', DATE '2024-03-05'),"
				+ " ('DOC2', 1, 0, 'F1', 'Alpha', 'kim', DATE '2024-01-20'), ('DOC3', 1, 0, 'F1', 'Gamma', 'park', DATE '2024-02-15'),"
				+ " ('DOC4', 1, 0, 'F3', 'Delta', 'choi', DATE '2024-02-01')");
		conn.close();
	}

	private static String get(String sQuery) throws Exception {
		return DmTestServer.get(sBase + sQuery);
	}

	@Test
	public void treeOfEachType() throws Exception {
		assertEquals("<cabinet>\n\t<id>C1</id>\n\t<name><![CDATA[공용]]></name>\n"
				+ "\t<folder>\n\t\t<id>F1</id>\n\t\t<name><![CDATA[규정]]></name>\n"
				+ "\t\t<folder>\n\t\t\t<id>F2</id>\n\t\t\t<name><![CDATA[보안]]></name>\n\t\t</folder>\n\t</folder>\n"
				+ "\t<folder>\n\t\t<id>F3</id>\n\t\t<name><![CDATA[양식]]></name>\n\t</folder>\n</cabinet>\n",
				get("target=DM_TREE&type=CAB_APQP&id=C1").trim() + "\n");

		String sDept = get("target=DM_TREE&type=DPT&id=D1");
		assertTrue(sDept.startsWith("<department>\n\t<id>D1</id>"));
		assertTrue(sDept.contains("\t<department>\n\t\t<id>D2</id>\n\t\t<name><![CDATA[개발부]]></name>\n\t\t<cabinet>\n\t\t\t<id>C2</id>"));
		assertTrue(get("target=DM_TREE&type=FLD&id=F1").contains("\t<folder>\n\t\t<id>F2</id>"));

		String sBPM = get("target=DM_TREE&type=DPT_BPM&id=ALL");
		assertTrue(sBPM.startsWith("<acube_tree>\n<object type=\"department\" select=\"n\">\n\t<id>D1</id>\n\t<name><![CDATA[본사]]></name>"));
		assertTrue(sBPM.contains("<object type=\"cabinet\" select=\"n\">\n\t\t\t<id>C2</id>"));
		assertTrue(sBPM.contains("<object type=\"folder\" select=\"y\">\n\t\t\t\t<id>F2</id>"));
	}

	@Test
	public void treeFailures() throws Exception {
		assertEquals("<department>\n<ERRORCODE>2011</ERRORCODE>\n<ERRORMSG><![CDATA[지원하지 않는 트리 종류입니다.]]></ERRORMSG>\n</department>",
				get("target=DM_TREE&type=USER&id=D1").trim());
		assertTrue(get("target=DM_TREE&type=DPT&id=NONE").contains("<ERRORCODE>2012</ERRORCODE>"));
	}

	@Test
	public void documentInformationOfAVersion() throws Exception {
		String sLatest = get("target=DOCINFO&id=DOC1");
		assertTrue(sLatest.contains("<mainver>2</mainver>\n\t<subver>0</subver>\n\t<folderid>F1</folderid>\n"
				+ "\t<title><![CDATA[Beta 2]]></title>\n\t<author><![CDATA[lee]]></author>\n\t<regdt>2024-03-05</regdt>"));
		assertTrue(get("target=DOCINFO&id=DOC1&mainver=1").contains("<subver>1</subver>"));
		assertTrue(get("target=DOCINFO&id=DOC1&mainver=1&subver=0").contains("<regdt>2024-01-10</regdt>"));
	}

	@Test
	public void documentFailures() throws Exception {
		assertEquals("<document>\n<ERRORCODE>2013</ERRORCODE>\n<ERRORMSG><![CDATA[문서가 존재하지 않습니다.]]></ERRORMSG>\n</document>",
				get("target=DOCINFO&id=NONE").trim());
		assertTrue(get("target=DOCINFO&id=DOC1&mainver=x").contains("<ERRORCODE>2004</ERRORCODE>"));
		assertTrue(get("target=DOCINFO&lang=E").contains("<![CDATA[The document information could not be read.]]>"));
	}

	@Test
	public void folderListByDateRangeOrderAndPage() throws Exception {
		String sQuery = "target=DOCLIST&id=F1&fromdt=2024-01-01&todt=2024-02-28&order=TITLE&maxrow=1";
		String sFirst = get(sQuery);
		assertTrue(sFirst.startsWith("<doclist>\n\t<totalcount>2</totalcount>\n\t<index>1</index>\n\t<maxrow>1</maxrow>\n"));
		assertTrue(sFirst.contains("<title><![CDATA[Alpha]]></title>"));
		assertFalse(sFirst.contains("Gamma"));
		assertTrue(get(sQuery + "&index=2").contains("<title><![CDATA[Gamma]]></title>"));

		String sAll = get("target=DOCLIST&id=F1");
		assertTrue(sAll.contains("<totalcount>3</totalcount>"));
		assertTrue(sAll.indexOf("Beta 2") < sAll.indexOf("Gamma") && sAll.indexOf("Gamma") < sAll.indexOf("Alpha"));
	}

	@Test
	public void folderListRejectsInvalidRequests() throws Exception {
		String sOrder = URLEncoder.encode("TITLE; DROP TABLE DM_DOC", "UTF-8");
		assertEquals("<doclist>\n<ERRORCODE>2004</ERRORCODE>\n<ERRORMSG><![CDATA[문서 정보를 조회할 수 없습니다.]]></ERRORMSG>\n</doclist>",
				get("target=DOCLIST&id=F1&order=" + sOrder).trim());
		assertTrue(get("target=DOCLIST&id=F1&fromdt=2024-13-01").contains("<ERRORCODE>2004</ERRORCODE>"));
		assertTrue(get("target=DOCLIST&id=F1&index=0").contains("<ERRORCODE>2004</ERRORCODE>"));
	}

	@Test
	public void unknownOrMissingTargetGivesAnEmptyReply() throws Exception {
		get("target=DOCINFO&id=DOC1");
		assertEquals("", new String(DmTestServer.readAll(new URL(sBase + "target=NONE").openStream())).trim());
	}

	@Test
	public void concurrentRequestsEachGetTheirOwnReply() throws Exception {
		final String[] asQuery = { "target=DM_TREE&type=DPT&id=D1", "target=DM_TREE&type=DPT_BPM&id=ALL", "target=DOCLIST&id=F3" };
		final String[] asReply = new String[asQuery.length];
		for (int i = 0; i < asQuery.length; i++) {
			asReply[i] = get(asQuery[i]);
		}
		ExecutorService pool = Executors.newFixedThreadPool(6);
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (int n = 0; n < 900; n++) {
			final int i = n % asQuery.length;
			results.add(pool.submit(() -> get(asQuery[i])));
		}
		for (int n = 0; n < results.size(); n++) {
			assertEquals(asReply[n % asQuery.length], results.get(n).get());
		}
		pool.shutdown();
	}
}
