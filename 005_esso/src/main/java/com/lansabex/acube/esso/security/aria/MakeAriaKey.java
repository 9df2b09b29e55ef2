/*
 * Reads keysize from ./security.properties in the working directory, then writes the encrypted
 * master key to aria.masterkey in that same directory, replacing any existing file.
 */
package com.lansabex.acube.esso.security.aria;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * 설정된 키 길이(128/192/256)로 난수 마스터키를 생성하여
 * 암호화한 값을 aria.masterkey 파일에 저장한다.
 */
public class MakeAriaKey
{
	public static  void  MakeMasterKey() throws Exception {
		String masterkeyFile = "aria.masterkey";
		int keySize =  128 ;
		
		Properties props = new Properties();
		InputStream  fis = null;
		try {
			File f = new File("./security.properties");
			fis = new FileInputStream(f);
			props.load(fis);
			String strKeySize = props.getProperty("keysize","128");
			
			// If the file is missing or keysize is not numeric, the trace is printed and keySize
			// stays 128. The finally block still closes an opened stream.
			keySize = Integer.parseInt(strKeySize);
		} catch (Exception e) {
			e.printStackTrace();	
		} finally {
			if (fis != null) fis.close();
		}
		
		
		ARIABean.setKeySize(keySize);
		String masterkey = ARIABean.makeMasterKey();
		String masterkeyCert = ARIABean.doEncrypt(masterkey);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(masterkeyFile)));
		out.write(masterkeyCert);
		out.close();
		System.out.println("마스터키 파일이 생성되었습니다. : "+masterkeyFile);

	}
}
