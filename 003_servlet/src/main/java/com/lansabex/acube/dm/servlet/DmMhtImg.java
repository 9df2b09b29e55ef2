package com.lansabex.acube.dm.servlet;

import com.lansabex.acube.dm.IniManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 사내 메일을 뜻하는 mht 파일과 ies 파일에 붙어서 오는 image 파일을 실제 View 단에서 불러오기 위한 servlet 중계성을 주기 위함.
 */
public class DmMhtImg extends HttpServlet {
	/**
	 * doGet Method
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 * @param HttpServletRequest req
	 *            -- 요청 request 객체
	 * @param HttpServletResponse res
	 *            -- 응답 response 객체
	 * @exception javax.servlet.ServletException
	 * @exception java.io.IOException
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		final int BUFFER_SIZE = 32 * 1024;

		ServletContext sConEx = getServletContext();
		Properties pEnvProp = (Properties) sConEx.getAttribute("envProp");

		if (pEnvProp != null) {
			// 경로값 불러오기
			String strSrc = sConEx.getInitParameter("IMGSRC");
			String strTmp = pEnvProp.getProperty("TmpDir");
			String strKid = req.getParameter("kid");
			String strCid = req.getParameter("cid");
			String sIniPath = strSrc + strTmp + File.separator + strKid + File.separator + "attach.prop";
			String sFileName = null, sContentType = null, sFilePath = null;
			sFilePath = strTmp 	+ File.separator + strKid + File.separator + sFileName;

			if ((strTmp != null) && (strKid != null) && (strCid != null)) {
				File baseDir = new File(strSrc + strTmp);
				if (!isInside(baseDir, new File(sIniPath)))
					return;
				try {// attach.prop 에서 저장된 파일(image)의 정보를 뽑아냄
					IniManager iMain = new IniManager(sIniPath);
					sFileName = iMain.getValue(strCid, "CUR_FILENAME");
					sContentType = iMain.getValue(strCid, "CONTENT-TYPE");
					sFilePath = strSrc + strTmp + File.separator + strKid + File.separator + sFileName;
				} catch (Exception e) {
					e.printStackTrace();
				}
				//ContentType 이 없을 경우 예외처리 -- ies 파일에서 기타 파일에 대하여 ContentType 속성을 저장하지 않고 있음
				if (sFileName != null && (sContentType == null || "".equals(sContentType))) {
					String sTmp = sFileName.toLowerCase();
					if (sTmp.endsWith("gif")) sContentType = "image/gif";
					if (sTmp.endsWith("jpg")) sContentType = "image/jpeg";
				}
				if (sFileName == null || sContentType == null)
					return;
				if (!isInside(baseDir, new File(sFilePath)))
					return;

				res.reset();
				// 헤더값 지정
				res.setHeader("Content-Type", sContentType);
				res.setHeader("Content-Disposition", "attachment;filename=" + sFileName + ";");

				// 출력물 지정
				BufferedInputStream fin = null;
				try {
					File f = new File(sFilePath);
					byte[] b = new byte[BUFFER_SIZE];
					if (f.exists() && f.isFile()) {
						fin = new BufferedInputStream(new FileInputStream(f), BUFFER_SIZE);
						BufferedOutputStream outs = new BufferedOutputStream(res.getOutputStream(), BUFFER_SIZE);
						int read = 0;
						while ((read = fin.read(b)) != -1) {
							outs.write(b, 0, read);
						}
						outs.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fin != null)
						fin.close();
				}
			}
		}
	}

	static boolean isInside(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
