package com.lansabex.acube.dm.tree;

import com.lansabex.acube.dm.DBManager;
import com.lansabex.acube.dm.exception.SendException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 컨텐츠 DB 에서 부서/캐비닛/폴더 트리를 읽는다.
 * 부서의 하위는 하위 부서와 캐비닛, 캐비닛의 하위는 최상위 폴더, 폴더의 하위는 하위 폴더이다.
 */
public class TreeManager {

	private static TreeManager instance = new TreeManager();

	/** 종류별 노드 조회 */
	private static final String[] NODE_QUERIES = {
			"SELECT DEPT_ID, DEPT_NAME FROM DM_DEPT WHERE DEPT_ID = ?",
			"SELECT CAB_ID, CAB_NAME FROM DM_CABINET WHERE CAB_ID = ?",
			"SELECT FLD_ID, FLD_NAME FROM DM_FOLDER WHERE FLD_ID = ?" };

	/** 종류별 하위 노드의 종류와 조회 */
	private static final int[][] CHILD_KINDS = { { TreeNode.DEPARTMENT, TreeNode.CABINET }, { TreeNode.FOLDER },
			{ TreeNode.FOLDER } };
	private static final String[][] CHILD_QUERIES = {
			{ "SELECT DEPT_ID, DEPT_NAME FROM DM_DEPT WHERE PARENT_ID = ? ORDER BY DEPT_ID",
					"SELECT CAB_ID, CAB_NAME FROM DM_CABINET WHERE DEPT_ID = ? ORDER BY CAB_ID" },
			{ "SELECT FLD_ID, FLD_NAME FROM DM_FOLDER WHERE CAB_ID = ? AND PARENT_ID IS NULL ORDER BY FLD_ID" },
			{ "SELECT FLD_ID, FLD_NAME FROM DM_FOLDER WHERE PARENT_ID = ? ORDER BY FLD_ID" } };

	public static TreeManager getInstance() {
		return instance;
	}

	/**
	 * @param iType 1, 12, 15 : 부서 / 3, 13 : 캐비닛 / 4, 14 : 폴더
	 * @return 하위 트리 전체를 가진 노드
	 */
	public TreeNode getNode(int iType, String sID, String sCntDB) throws SQLException, SendException {
		int nKind;
		if (iType == 1 || iType == 12 || iType == 15) {
			nKind = TreeNode.DEPARTMENT;
		} else if (iType == 3 || iType == 13) {
			nKind = TreeNode.CABINET;
		} else if (iType == 4 || iType == 14) {
			nKind = TreeNode.FOLDER;
		} else {
			throw new SendException(2011);
		}

		Connection conn = DBManager.getConnection(sCntDB);
		try {
			List lstNode = queryNodes(conn, nKind, NODE_QUERIES[nKind], sID);
			if (lstNode.isEmpty()) {
				throw new SendException(2012);
			}
			TreeNode node = (TreeNode) lstNode.get(0);
			addChildren(conn, node);
			return node;
		} finally {
			conn.close();
		}
	}

	private void addChildren(Connection conn, TreeNode node) throws SQLException {
		int nKind = node.getKind();
		for (int i = 0; i < CHILD_KINDS[nKind].length; i++) {
			List lstChild = queryNodes(conn, CHILD_KINDS[nKind][i], CHILD_QUERIES[nKind][i], node.getID());
			for (int j = 0; j < lstChild.size(); j++) {
				TreeNode child = (TreeNode) lstChild.get(j);
				node.addChild(child);
				addChildren(conn, child);
			}
		}
	}

	private List queryNodes(Connection conn, int nKind, String sSQL, String sID) throws SQLException {
		List lstNode = new ArrayList();
		PreparedStatement pstmt = conn.prepareStatement(sSQL);
		try {
			pstmt.setString(1, sID);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				lstNode.add(new TreeNode(nKind, rs.getString(1), rs.getString(2)));
			}
		} finally {
			pstmt.close();
		}
		return lstNode;
	}
}
