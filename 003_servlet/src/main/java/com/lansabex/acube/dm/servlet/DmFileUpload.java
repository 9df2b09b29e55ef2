/*
 * Receives a POST body and writes it to the file named by the DMUploadFilePath header. Access is
 * decided like the download servlet: against the AccessDir roots through DmMhtImg.isInside, or
 * else by the TmpDir rule, and a missing header is always refused. With USETMPDIR only the base
 * name is kept under TmpDir. On a copy failure, it resets the response, deletes the partial file
 * and rethrows the exception. After a successful copy, it polls briefly for the response to
 * commit.
 */
package com.lansabex.acube.dm.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DmFileUpload extends HttpServlet {

	/**
	 * Prints only when the flag is set; callers enable it unless the LOG init parameter is exactly
	 * "N".
	 */
	void OutLog(String psLog, boolean pbLogBool) {
		if(pbLogBool)
			System.out.println(psLog);
	}
	public void doPost(HttpServletRequest lhsReq, HttpServletResponse lhsRes) throws IOException, ServletException {
		
		System.out.println("DmFileUpload doPost Called");
		String sFilePath = null, sMimeType = "", sFileName = "";
		// Only this header supplies the target; there is no parameter or path-info fallback.
		String sInputPath = lhsReq.getHeader("DMUploadFilePath");
		ServletContext sConEx = getServletContext();
		ServletConfig sConfig = getServletConfig();
		Properties pEnvProp = (Properties) sConEx.getAttribute("envProp");
		String sConfigTmpDir = "";
		boolean bUseTmpDir = "Y".equals(sConfig.getInitParameter("USETMPDIR"));
		boolean bLogBool = !"N".equals(sConfig.getInitParameter("LOG"));
		
		OutLog("DmFileUpload : POST MODE", bLogBool);
		
		// When envProp exists, sConfigTmpDir stays empty and TmpDir is read from envProp wherever
		// it is needed below.
		if (pEnvProp == null) {
			OutLog("envProp is null : GetData From ServletConfig", bLogBool);
			sConfigTmpDir = sConfig.getInitParameter("TmpDir");
		}
		
		OutLog("DmFileUpload DMUploadFilePath : " + sInputPath, bLogBool);
		String sAccessDir = sConfig.getInitParameter("AccessDir");
		String asAccessDir[] = null;
		
		if(sAccessDir != null && !"".equals(sAccessDir)) asAccessDir = sAccessDir.split(";");
		
		boolean bAccess = false;
		if(asAccessDir != null) { // Access Directory path list define
			// A null path or any ".." substring leaves access denied.
			if(sInputPath != null && sInputPath.indexOf("..") == -1) {
				for(int j=0; j<asAccessDir.length; j++) {
					if(DmMhtImg.isInside(new File(asAccessDir[j]), new File(sInputPath))) {
						bAccess = true;
						break;
					}
				}
			}
		} else { // Access Directory path list not define - only files in TmpDir
			String sTmpDir = (pEnvProp != null) ? pEnvProp.getProperty("TmpDir") : sConfigTmpDir;
			// The null test comes first so indexOf is never called on a missing header.
			bAccess = sInputPath != null && (bUseTmpDir || sInputPath.indexOf(File.separator) == -1 || DmMhtImg.isInside(new File(sTmpDir), new File(sInputPath)));
		}
		
		if(bAccess) {
			boolean bProcessOK = true;
			// If neither envProp nor a non-empty init TmpDir is available, nothing is written, yet
			// bProcessOK stays true and the commit wait still runs.
			if (sInputPath != null && (pEnvProp != null || !"".equals(sConfigTmpDir))) {
				String strTmp =  pEnvProp != null ?pEnvProp.getProperty("TmpDir"):sConfigTmpDir;
				int nIndex = sInputPath.lastIndexOf(File.separator);
				if (nIndex != -1) {
					sFileName = sInputPath.substring(nIndex + 1, sInputPath.length());
					sMimeType = sConEx.getMimeType(sInputPath.substring(nIndex + 1, sInputPath.length()));
					if(bUseTmpDir) {
						// For example, "/x/y/r.txt" with USETMPDIR is written to TmpDir +
						// "/r.txt".
						sFilePath = strTmp + File.separator + sInputPath.substring(nIndex + 1, sInputPath.length());
					} else {
						sFilePath = sInputPath;
					}
				} else {
					sFileName = sInputPath;
					sMimeType = sConEx.getMimeType(sInputPath);
					sFilePath = strTmp + File.separator + sInputPath;
				}
	
				if (sFilePath != null) {
					int BUFFER_SIZE = 32768; // 32KB
					byte[] buffer = new byte[BUFFER_SIZE];
					Date lStartDate = null;
					Date lEndDate = null;
					InputStream is = null;
					BufferedInputStream bis = null;
					FileOutputStream fos = null;
					try {
						int nRead;
						is = lhsReq.getInputStream();
						lStartDate = new Date();
						bis = new BufferedInputStream(is, BUFFER_SIZE);
						// Creates the file or truncates an existing one before the body is copied
						// in.
						fos = new FileOutputStream(new File(sFilePath));
						System.out.println("DmFileUpload FilePath : "+sFilePath);
						synchronized (buffer) {
							// Copies until the request body ends, in chunks of up to 32 KB.
							while ((nRead = bis.read(buffer, 0, buffer.length)) != -1) {
								fos.write(buffer, 0, nRead);
							}
							lEndDate = new Date();
							File f = new File(sFilePath);
							// The rate uses the written file's length over elapsed seconds,
							// divided by 1024 to give KB/s.
							OutLog("DmFileUpload Speed : "+((long) ((f.length() / ((lEndDate.getTime() - lStartDate.getTime()) / 1000.0)) / 1024))+" KB/s", bLogBool);
						}
					} catch (ProtocolException protocolException) {
						bProcessOK = false;
						System.out.println("ProtocolException in DmFileUpload Servlet");
						protocolException.printStackTrace();
						try {
							lhsRes.reset();
							File f = new File(sFilePath);
							if (f.exists())
								f.delete();
						} catch (Exception e) {
						}
						throw protocolException;
					} catch (InterruptedIOException interruptedException) {
						bProcessOK = false;
						System.out.println("InterruptedIOException in DmFileUpload Servlet");
						interruptedException.printStackTrace();
						try {
							lhsRes.reset();
							File f = new File(sFilePath);
							if (f.exists())
								f.delete();
						} catch (Exception e) {
						}
						throw interruptedException;
					} catch (Exception e) {
						bProcessOK = false;
						System.out.println("File Error in DmFileUpload Servlet");
						e.printStackTrace();
						try {
							lhsRes.reset();
							File f = new File(sFilePath);
							if (f.exists())
								f.delete();
						} catch (Exception e2) {
						}
						throw e;
					} finally {
						// Each stream is closed in its own try so one failing close does not skip
						// the others.
						try {
							if (bis != null)
								bis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (fos != null)
								fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (is != null)
								is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			OutLog("DmFileUpload Commit Mode", bLogBool);
			if (bProcessOK) {
				try {
					int nDuration = 0;
					// At most ten 10 ms sleeps, about 100 ms, run before the eleventh check breaks
					// out.
					while (!lhsRes.isCommitted()) {
						nDuration++;
						if (nDuration > 10)
							break;
						Thread.sleep(10);
					}
				} catch (Exception e) {
					System.out.println("Commit Wait Error in DmFileUpload Servlet");
					e.printStackTrace();
				}
			}
			
			OutLog("DmFileUpload Complete", bLogBool);
		} else {
			OutLog("DmFileUpload Access Denied", bLogBool);
		}
	}
}
