package com.lansabex.acube.esso.security.seed;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 난수로 16자리 USER키를 생성하여 암호화한 값을 seed.userkey 파일에 저장한다.
 */
public class MakeSeedKey
{
	public static  void  MakeUserKey() throws Exception {
		String userkeyFile = "seed.userkey";
		String userkey = "";
		Random r = new SecureRandom();
		// Three random longs give up to 48 hex characters. The first 16 form a 128-bit key, one
		// character per byte.
		for(int i=0; i < 3; i++)
		{
			String tmpKey = Long.toString(Math.abs(r.nextLong()),16).toUpperCase();
			userkey += tmpKey;
		}
		userkey = userkey.substring(0,16);
		String userkeyCert = SeedBean.doEncrypt(userkey);
		// Written to the working directory, replacing any existing file.
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userkeyFile)));
		out.write(userkeyCert);
		out.close();
		System.out.println("USER키 파일이 생성되었습니다. : "+userkeyFile);

	}
}
