package com.lansabex.acube.dm.servlet;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 웹 애플리케이션이 시작할 때 WEB-INF/env.properties (TmpDir) 를 읽어 context 속성 envProp 으로 둔다.
 * DmFile, DmFileUpload, DmMhtImg 가 이 속성을 쓴다.
 */
public class DmEnvListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent sce) {
		ServletContext sConEx = sce.getServletContext();
		Properties pEnvProp = new Properties();
		try {
			InputStream in = sConEx.getResourceAsStream("/WEB-INF/env.properties");
			pEnvProp.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new File(pEnvProp.getProperty("TmpDir")).mkdirs();
		sConEx.setAttribute("envProp", pEnvProp);
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}
}
