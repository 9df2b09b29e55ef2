/*
 * Writes the encrypted user key to seed.userkey in the current working directory, replacing any
 * existing file, and prints the file name.
 */
package com.lansabex.acube.esso.security.seed;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 난수로 16자리 USER키를 생성하여 암호화한 값을 seed.userkey 파일에 저장한다.
 */
public class MakeSeedKey
{
	public static  void  MakeUserKey() throws Exception {
		String userkeyFile = "seed.userkey";
		String userkey = SeedBean.makeUserKey();
		String userkeyCert = SeedBean.doEncrypt(userkey);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userkeyFile)));
		out.write(userkeyCert);
		out.close();
		System.out.println("USER키 파일이 생성되었습니다. : "+userkeyFile);

	}
}
