/*
 * Defines integer result codes: 0 for success, 1002 to 1006 for parameter, SQL, processing,
 * internal and server failures, 2001 to 2003 for integration call failures, and 3001 for mobile
 * app state.
 */
package com.fl.mobile.publika.constant;

public class ErrorCode {	
        
    public static final int SUCCESS = 0;     
    public static final int WRONG_PARAMETER = 1002;
    public static final int SQL_ERROR = 1003;  
    public static final int PROCESSING_ERROR = 1004;  
    public static final int INTERNAL_ERROR = 1005;  
    public static final int SERVER_ERROR = 1006;      
    public static final int INTEGRATION_HTTPFail = 2001;
    public static final int INTEGRATION_InvalidRespParameter = 2002;
    public static final int INTEGRATION_EmptyWorkIDStopTrip = 2003;
    public static final int MOBILE_NOT_INITIALIZED = 3001;     
    public static final int MOBILE_NOT_ACTIVATED = 3001;    
       
}
