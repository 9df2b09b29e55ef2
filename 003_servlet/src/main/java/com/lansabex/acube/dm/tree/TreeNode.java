package com.lansabex.acube.dm.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 부서/캐비닛/폴더 트리의 노드
 */
public class TreeNode {

	public static final int DEPARTMENT = 0;
	public static final int CABINET = 1;
	public static final int FOLDER = 2;

	private int m_nKind;
	private String m_sID;
	private String m_sName;
	private List m_lstChildren = new ArrayList();

	TreeNode(int nKind, String sID, String sName) {
		m_nKind = nKind;
		m_sID = sID;
		m_sName = sName;
	}

	/**
	 * @param sSystem "BPM" 이면 15/16/17, 그 밖에는 APQP 의 12/13/14 (부서/캐비닛/폴더)
	 */
	public int getType(String sSystem) {
		return ("BPM".equals(sSystem) ? 15 : 12) + m_nKind;
	}

	int getKind() {
		return m_nKind;
	}

	public String getID() {
		return m_sID;
	}

	public String getName() {
		return m_sName;
	}

	public boolean isLeaf() {
		return m_lstChildren.isEmpty();
	}

	public List getChildren() {
		return m_lstChildren;
	}

	void addChild(TreeNode child) {
		m_lstChildren.add(child);
	}
}
