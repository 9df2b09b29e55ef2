package com.lansabex.acube.esso.vo;

/**
 * Result texts for the returnCode and returnMessage fields of the value objects. Each code has a
 * message constant holding the same bracketed text, so a code and its message are interchangeable
 * in comparisons.
 */
public class SSOReturn {

	/**
	 * 성공한 경우
	 */	
	public static String SUCCESS_CODE                                  = "[SUCCESS]";
	
	
	
	/**
	 * 실패한 경우
	 */	
	public static String FAIL_EXCEPTION_OCCUR_CODE                     = "[FAIL_EXCEPTION_OCCUR]"; // exception이 발생하였습니다.	
    /**
     * These fields are public static but not final. They are therefore read at run time, not
     * inlined, and a reassignment anywhere changes what every caller compares against. Compare
     * with equals, not ==, because a returnCode read back from a serialized value object is a
     * distinct String object.
     */
    public static String FAIL_EXCEPTION_IO_CODE                        = "[FAIL_EXCEPTION_IO]";
    public static String FAIL_EXCEPTION_FILE_NOT_FOUND_CODE            = "[FAIL_EXCEPTION_FILE_NOT_FOUND]";
    public static String FAIL_EXCEPTION_INSERT_USERINFO_TO_DB_CODE     = "[FAIL_EXCEPTION_INSERT_USERINFO_TO_DB]"; 
	public static String FAIL_EXCEPTION_DELETE_USERINFO_FROM_DB_CODE   = "[FAIL_EXCEPTION_DELETE_USERINFO_FROM_DB]"; 
	public static String FAIL_EXCEPTION_INSERT_SSODATA_TO_DB_CODE      = "[FAIL_EXCEPTION_INSERT_SSODATA_TO_DB]";   
	public static String FAIL_EXCEPTION_SELECT_USERINFO_FROM_DB_CODE   = "[FAIL_EXCEPTION_SELECT_USERINFO_FROM_DB]";         
	public static String FAIL_EXCEPTION_SELECT_SSODATA_FROM_DB_CODE    = "[FAIL_EXCEPTION_SELECT_SSODATA_FROM_DB]"; 
	public static String FAIL_EXCEPTION_INSERT_SESSIONINFO_TO_DB_CODE  = "[FAIL_EXCEPTION_INSERT_SESSIONINFO_TO_DB]"; 
	public static String FAIL_EXCEPTION_DELETE_SESSIONINFO_FROM_DB_CODE = "[FAIL_EXCEPTION_DELETE_SESSIONINFO_FROM_DB]";
	public static String FAIL_EXCEPTION_SELECT_SESSIONINFO_FROM_DB_CODE = "[FAIL_EXCEPTION_SELECT_SESSIONINFO_FROM_DB]";  
	
	/**
	 * Lookup failures. The names tell apart a missing user, a missing token, and a token found
	 * without its key or its data.
	 */
	public static String FAIL_CANNOT_FIND_USER_CODE                    = "[FAIL_CANNOT_FIND_USER]"; // 사용자가 존재하지 않습니다.
	public static String FAIL_CANNOT_FIND_TOKEN_CODE                   = "[FAIL_CANNOT_FIND_TOKEN]"; // token이 존재하지 않습니다.
	
	public static String FAIL_CAN_FIND_TOKEN_BUT_NOT_KEY_CODE          = "[FAIL_CAN_FIND_TOKEN_BUT_NOT_KEY]"; // token은 존재하지만 key가 존재하지 않습니다.
	public static String FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA_CODE         = "[FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA]";// token은 존재하지만 ssodata가 존재하지 않습니다.
	
	/**
	 * Used when an operation ran without an exception but its result was not accepted. The
	 * FAIL_EXCEPTION_ codes cover the case where it threw.
	 */
	public static String FAIL_RETURN_OF_INSERT_USERINFO_INVALID_CODE   = "[FAIL_RETURN_OF_INSERT_USERINFO_INVALID]"; // 사용자 정보 db저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_DELETE_USERINFO_INVALID_CODE   = "[FAIL_RETURN_OF_DELETE_USERINFO_INVALID]"; // 사용자 정보 db제거의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_INSERT_SSODATA_INVALID_CODE    = "[FAIL_RETURN_OF_INSERT_SSODATA_INVALID]"; // sso 정보 db저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_SPREAD_LOG_OUT_INVALID_CODE    = "[FAIL_RETURN_OF_SPREAD_LOG_OUT_INVALID]"; // 다른 시스템 logout spread 요청의 결과값이 유효하지 않습니다.	
	
	public static String FAIL_RETURN_OF_INSERT_SESSIONINFO_INVALID_CODE = "[FAIL_RETURN_OF_INSERT_SESSIONINFO_INVALID]"; // 세션 정보 저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_DELETE_SESSIONINFO_INVALID_CODE = "[FAIL_RETURN_OF_DELETE_SESSIONINFO_INVALID]"; // 세션 정보 제거의 결과값이 유효하지 않습니다.	
	
	/**
	 * These two codes have no _MESSAGE-suffixed pair. Their message texts are
	 * YOU_ARE_NOT_MASTER_SERVER and YOU_ARE_NOT_RESISTER_SERVER further down.
	 */
	public static String YOU_ARE_NOT_MASTER_SERVER_CODE               = "[YOU_ARE_NOT_MASTER_SERVER]"; // 마스터 서버가 아닙니다.
	public static String YOU_ARE_NOT_RESISTER_SERVER_CODE             = "[YOU_ARE_NOT_RESISTER_SERVER]"; // 등록된 서버가 아닙니다.
	
	public static String THIS_IS_NOT_MY_TOKEN_CODE                     = "[THIS_IS_NOT_MY_TOKEN]";
	public static String THIS_IS_NOT_MY_SESSION_CODE                   = "[THIS_IS_NOT_MY_SESSION]";

	public static String FAIL_INPUT_NULL_CODE                          = "[FAIL_INPUT_NULL]"; // 입력값이 null입니다.

	public static String FAIL_ETC_CODE                                 = "[FAIL_ETC]";
	
	
	/**
	 * Message texts repeat the code texts exactly. Changing only one side makes a code and its
	 * message disagree.
	 */
	public static String SUCCESS_MESSAGE                                        = "[SUCCESS]";
	public static String FAIL_EXCEPTION_OCCUR_MESSAGE                           = "[FAIL_EXCEPTION_OCCUR]"; // exception이 발생하였습니다.
    public static String FAIL_EXCEPTION_IO_MESSAGE                              = "[FAIL_EXCEPTION_IO]";
    public static String FAIL_EXCEPTION_FILE_NOT_FOUND_MESSAGE                  = "[FAIL_EXCEPTION_FILE_NOT_FOUND]";
    public static String FAIL_EXCEPTION_INSERT_USERINFO_TO_DB_MESSAGE           = "[FAIL_EXCEPTION_INSERT_USERINFO_TO_DB]";
	public static String FAIL_EXCEPTION_DELETE_USERINFO_FROM_DB_MESSAGE         = "[FAIL_EXCEPTION_DELETE_USERINFO_FROM_DB]";
	public static String FAIL_EXCEPTION_INSERT_SSODATA_TO_DB_MESSAGE            = "[FAIL_EXCEPTION_INSERT_SSODATA_TO_DB]";
	public static String FAIL_EXCEPTION_SELECT_USERINFO_FROM_DB_MESSAGE         = "[FAIL_EXCEPTION_SELECT_USERINFO_FROM_DB]";
	public static String FAIL_EXCEPTION_SELECT_SSODATA_FROM_DB_MESSAGE          = "[FAIL_EXCEPTION_SELECT_SSODATA_FROM_DB]";
	public static String FAIL_EXCEPTION_INSERT_SESSIONINFO_TO_DB_MESSAGE        = "[FAIL_EXCEPTION_INSERT_SESSIONINFO_TO_DB]";
	public static String FAIL_EXCEPTION_DELETE_SESSIONINFO_FROM_DB_MESSAGE      = "[FAIL_EXCEPTION_DELETE_SESSIONINFO_FROM_DB]";
	public static String FAIL_EXCEPTION_SELECT_SESSIONINFO_FROM_DB_MESSAGE      = "[FAIL_EXCEPTION_SELECT_SESSIONINFO_FROM_DB]";
	
    

	public static String FAIL_CANNOT_FIND_USER_MESSAGE                          = "[FAIL_CANNOT_FIND_USER]"; // 사용자가 존재하지 않습니다.
	public static String FAIL_CANNOT_FIND_TOKEN_MESSAGE                         = "[FAIL_CANNOT_FIND_TOKEN]"; // token이 존재하지 않습니다.
	
	public static String FAIL_CAN_FIND_TOKEN_BUT_NOT_KEY_MESSAGE               = "[FAIL_CAN_FIND_TOKEN_BUT_NOT_KEY]"; // token은 존재하지만 key가 존재하지 않습니다.
	public static String FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA_MESSAGE              = "[FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA]";// token은 존재하지만 ssodata가 존재하지 않습니다.

	public static String FAIL_RETURN_OF_INSERT_USERINFO_INVALID_MESSAGE        = "[FAIL_RETURN_OF_INSERT_USERINFO_INVALID]"; // 사용자 정보 db저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_DELETE_USERINFO_INVALID_MESSAGE        = "[FAIL_RETURN_OF_DELETE_USERINFO_INVALID]"; // 사용자 정보 db제거의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_INSERT_SSODATA_INVALID_MESSAGE         = "[FAIL_RETURN_OF_INSERT_SSODATA_INVALID]"; // sso 정보 db저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_SPREAD_LOG_OUT_INVALID_MESSAGE         = "[FAIL_RETURN_OF_SPREAD_LOG_OUT_INVALID]"; // 다른 시스템 logout spread 요청의 결과값이 유효하지 않습니다.
	
	public static String FAIL_RETURN_OF_INSERT_SESSIONINFO_INVALID_MESSAGE = "[FAIL_RETURN_OF_INSERT_SESSIONINFO_INVALID]"; // 세션 정보 저장의 결과값이 유효하지 않습니다.
	public static String FAIL_RETURN_OF_DELETE_SESSIONINFO_INVALID_MESSAGE = "[FAIL_RETURN_OF_DELETE_SESSIONINFO_INVALID]"; // 세션 정보 제거의 결과값이 유효하지 않습니다.
	
	/**
	 * Message counterparts of the two server codes above, named without the _MESSAGE suffix.
	 * Renaming them, including the RESISTER spelling, breaks every reference.
	 */
	public static String YOU_ARE_NOT_MASTER_SERVER               = "[YOU_ARE_NOT_MASTER_SERVER]"; // 마스터 서버가 아닙니다.	
	public static String YOU_ARE_NOT_RESISTER_SERVER             = "[YOU_ARE_NOT_RESISTER_SERVER]"; // 등록된 서버가 아닙니다.
	
	
	public static String THIS_IS_NOT_MY_TOKEN_MESSAGE            = "[THIS_IS_NOT_MY_TOKEN]";
	public static String THIS_IS_NOT_MY_SESSION_MESSAGE          = "[THIS_IS_NOT_MY_SESSION]";
	
	public static String FAIL_INPUT_NULL_MESSAGE                       = "[FAIL_INPUT_NULL]"; // 입력값이 null입니다.
		
	public static String FAIL_ETC_MESSAGE                              = "[FAIL_ETC]";

	
}
