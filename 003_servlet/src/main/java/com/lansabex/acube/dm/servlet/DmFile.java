/*
 * Handles a GET that either reports a file's size or streams the file's bytes back to the caller.
 * The path comes from the "filepath" parameter, then the DMDownloadFilePath header, then TmpDir
 * plus the request path info; a DMInfoFilePath header switches the request to size-only mode.
 * TmpDir is read from the context's "envProp" properties when present, otherwise from the servlet
 * init parameters. Before any file is touched, the path is checked against the AccessDir list or
 * the TmpDir rule through DmMhtImg.isInside. After a download, it waits briefly for the response
 * to commit.
 */
package com.lansabex.acube.dm.servlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DmFile extends HttpServlet {

	/**
	 * Prints only when the flag is set; callers pass a flag that is true unless the LOG init
	 * parameter is exactly "N", so a missing parameter leaves logging on.
	 */
	void OutLog(String psLog, boolean pbLogBool) {
		if(pbLogBool)
			System.out.println(psLog);
	}
	public void doGet(HttpServletRequest lhsReq, HttpServletResponse lhsRes) throws ServletException, IOException {
		String sFilePath = null, sMimeType = "", sFileName = "";
		// The query parameter wins over the header; both may be null, in which case the path-info
		// fallback below applies.
		String sInputPath = (lhsReq.getParameter("filepath") == null) ? lhsReq.getHeader("DMDownloadFilePath") : lhsReq.getParameter("filepath");
		// When present, this header both selects size-only mode and becomes the path checked for
		// access instead of the download path.
		String sInfoPath = lhsReq.getHeader("DMInfoFilePath");
		ServletContext sConEx = getServletContext();
		ServletConfig sConfig = getServletConfig();
		Properties pEnvProp = (Properties) sConEx.getAttribute("envProp");
		String sConfigTmpDir = "";
		// Only an exact "Y" enables it; it makes both branches keep just the base name and resolve
		// it under TmpDir.
		boolean bUseTmpDir = "Y".equals(sConfig.getInitParameter("USETMPDIR"));
		boolean bLogBool = !"N".equals(sConfig.getInitParameter("LOG"));
		
		OutLog("DmFile : GET MODE", bLogBool);
		
		if (pEnvProp == null) {
			OutLog("envProp is null : GetData From ServletConfig", bLogBool);
			sConfigTmpDir = sConfig.getInitParameter("TmpDir");
		} else {
			sConfigTmpDir = pEnvProp.getProperty("TmpDir");
		}

		if(sInputPath == null || "".equals(sInputPath)) {
			// For example, TmpDir "/tmp" and path info "/a.pdf" give "/tmp/a.pdf".
			sInputPath = sConfigTmpDir + lhsReq.getPathInfo();
			OutLog("req filename is not assigned : "+ sInputPath, bLogBool);
		}
		
		String sAccessDir = sConfig.getInitParameter("AccessDir");
		String asAccessDir[] = null;
		
		// Roots are separated by semicolons, so "/data;/docs" gives two allowed roots.
		if(sAccessDir != null && !"".equals(sAccessDir)) asAccessDir = sAccessDir.split(";");
		
		boolean bAccess = false;
		if(asAccessDir != null) { // Access Directory path list define
			String sCheckPath = null;
			
			if(sInfoPath != null) sCheckPath = sInfoPath;
			else sCheckPath = sInputPath;
			
			// Any ".." substring rejects the path, even inside a name such as "a..b".
			if(sCheckPath.indexOf("..") == -1) {
				for(int j=0; j<asAccessDir.length; j++) {
					if(DmMhtImg.isInside(new File(asAccessDir[j]), new File(sCheckPath))) {
						bAccess = true;
						break;
					}
				}
			}
		} else { // Access Directory path list not define - only files in TmpDir
			String sCheckPath = (sInfoPath != null) ? sInfoPath : sInputPath;
			// Without a root list, access is granted when USETMPDIR is on, when the path has no
			// separator (a bare name later resolved under TmpDir), or when it lies inside TmpDir.
			bAccess = bUseTmpDir || sCheckPath.indexOf(File.separator) == -1 || DmMhtImg.isInside(new File(sConfigTmpDir), new File(sCheckPath));
		}
		
		if(bAccess) {
			if (sInfoPath != null && (pEnvProp != null || !"".equals(sConfigTmpDir))) {
				OutLog("DmFile DMInfoFilePath : " + sInfoPath, bLogBool);
				String strTmp =  pEnvProp != null ? pEnvProp.getProperty("TmpDir"):sConfigTmpDir;
				// The split is on the last separator; with USETMPDIR, "/x/y/r.txt" becomes TmpDir
				// + "/r.txt", otherwise the full path is used as given.
				int nIndex = sInfoPath.lastIndexOf(File.separator);
				if (nIndex != -1) {
					sFileName = sInfoPath.substring(nIndex + 1, sInfoPath.length());
					if(bUseTmpDir) {
						sFilePath = strTmp + File.separator + sInfoPath.substring(nIndex + 1, sInfoPath.length());
					} else {
						sFilePath = sInfoPath;
					}
				} else {
					sFileName = sInfoPath;
					sFilePath = strTmp + File.separator + sInfoPath;
				}
				if (sFilePath != null) {
					// Clears buffered content and headers so DMFileSize is the only header set by
					// this branch.
					lhsRes.reset();
					try {
						File f = new File(sFilePath);
						if (f.exists() && f.isFile()) {
							lhsRes.setHeader("DMFileSize", Long.toString(f.length()));
							OutLog("DmFile Info : FileSize - "+Long.toString(f.length()), bLogBool);
						} else {
							// A missing file or a directory is reported in this header rather than
							// through the HTTP status.
							lhsRes.setHeader("DMFileSize", "-404");
							OutLog("DmFile Info : FileSize - -404", bLogBool);
						}
					} catch (Exception e) {
						System.out.println("File Error in DmFile Servlet for DmInfo");
						System.out.println(e);
						e.printStackTrace();
					}
				}
			} else if (sInputPath != null && (pEnvProp != null || !"".equals(sConfigTmpDir))) {
				OutLog("DmFile DMDownloadFilePath : " + sInputPath, bLogBool);
				String strTmp =  pEnvProp != null ?pEnvProp.getProperty("TmpDir"):sConfigTmpDir;
				int nIndex = sInputPath.lastIndexOf(File.separator);
				if (nIndex != -1) {
					sFileName = sInputPath.substring(nIndex + 1, sInputPath.length());
					// The container maps the base name's extension to a MIME type; null means it
					// is unknown.
					sMimeType = sConEx.getMimeType(sInputPath.substring(nIndex + 1, sInputPath.length()));
					if(bUseTmpDir) {
						sFilePath = strTmp + File.separator + sInputPath.substring(nIndex + 1, sInputPath.length());
					} else {
						sFilePath = sInputPath;
					}
				} else {
					sFileName = sInputPath;
					sMimeType = sConEx.getMimeType(sInputPath);
					sFilePath = strTmp + File.separator + sInputPath;
				}
	
				boolean bProcessOK = true;
				if (sFilePath != null) {
					lhsRes.reset();
	
					// for mht...
					if ((sMimeType == null || "".equals(sMimeType)) && (sFileName.toLowerCase().endsWith("mht") || sFileName.toLowerCase().endsWith("mhtml")))
						sMimeType = "message/rfc822";
					// Plain text is the fallback for any extension the container does not know.
					if (sMimeType == null || "".equals(sMimeType))
						sMimeType = "text/plain";
	
					lhsRes.setHeader("Content-Type", sMimeType);
	
					OutLog("DmFile Content-Type : "+sMimeType, bLogBool);
					int BUFFER_SIZE = 32768; // 32KB
					byte[] buffer = new byte[BUFFER_SIZE];
					Date lStartDate = null;
					Date lEndDate = null;
					BufferedInputStream fin = null;
					BufferedOutputStream outs = null;
					try {
						File f = new File(sFilePath);
						if (f.exists() && f.isFile()) {
							lhsRes.setHeader("DMFileSize", Long.toString(f.length()));
							lStartDate = new Date();
							fin = new BufferedInputStream(new FileInputStream(f), BUFFER_SIZE);
							outs = new BufferedOutputStream(lhsRes.getOutputStream(), BUFFER_SIZE);
							// The buffer is local to this call, so the lock is never contended by
							// another request.
							synchronized (buffer) {
								int amountRead = 0;
								while ((amountRead = fin.read(buffer)) != -1) {
									outs.write(buffer, 0, amountRead);
								}
								lEndDate = new Date();
								// Bytes divided by elapsed seconds, then by 1024; for example
								// 2,097,152 bytes in 1000 ms gives 2048 KB/s.
								OutLog("DmFile Speed : "+((long) ((f.length() / ((lEndDate.getTime() - lStartDate.getTime()) / 1000.0)) / 1024))+" KB/s", bLogBool);
							}
						} else {
							lhsRes.setHeader("DMFileSize", "-404");
							OutLog("DmFile File Not Found : "+sFilePath, bLogBool);
							bProcessOK = false;
						}
					} catch (Exception e) {
						System.out.println("File Error in DmFile Servlet");
						e.printStackTrace();
						bProcessOK = false;
					} finally {
						// Output is closed first so its buffer is flushed into the response before
						// the file stream is released.
						try {
							if (outs != null)
								outs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (fin != null)
								fin.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			
				if (bProcessOK) {
					try {
						int nDuration = 0;
						// At most ten 500 ms sleeps, about 5 s, run before the eleventh check
						// breaks out; after the output close the response is normally already
						// committed.
						while (!lhsRes.isCommitted()) {
							OutLog("DmFile Commit False : 500 ms", bLogBool);
							nDuration++;
							if (nDuration > 10)
								break;
							Thread.sleep(500);
						}
					} catch (Exception e) {
						System.out.println("Commit Wait Error in DmFile Servlet");
						e.printStackTrace();
					}
				}
			
				// This 100 ms pause runs after every download attempt, successful or not.
				try { Thread.sleep(100); } catch (Exception e) { System.out.println("Thread.sleep Error"); }
			}
			// Logged for every granted request, including size-only requests and requests where
			// neither branch ran.
			OutLog("DmFile Transfer Complete", bLogBool);
		} else {
			OutLog("DmFile Transfer Access Denied", bLogBool);
		}
	}
}
