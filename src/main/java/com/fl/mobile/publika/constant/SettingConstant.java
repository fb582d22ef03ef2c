/*
 * Holds the shared settings for talking to the transit back end: message type codes, HTTP endpoint
 * addresses built from one host name, the text separators used to pack and unpack fields,
 * structures and records, text status codes, and a few values that change at runtime. Endpoint
 * strings are fixed when the class is first initialized, so the host must be set before any member
 * is touched. Static fields that are not final act as process-wide state that any caller can
 * change.
 */
package com.fl.mobile.publika.constant;

public class SettingConstant {
	// MESG_TYPE
	public static final String MESG_TYPE_SB = "SB";
	public static final String MESG_TYPE_EB = "EB";
	public static final String MESG_TYPE_M = "M";
	public static final String MESG_TYPE_EM = "EM";
	
	public static String BUS_URL_PUBLIC_IP = System.getProperty("publika.host", "www.transit.example");
	/**
	 * Each endpoint is concatenated once from the host value at initialization; reassigning
	 * BUS_URL_PUBLIC_IP later, which the missing final allows, leaves these strings pointing at
	 * the old host.
	 */
	public static String BUS_URL_MOBILE_ACTIVATION = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/activateMobileApp.jsp";
	public static String BUS_URL_SUPERVISOR_LOGIN = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/memberlogin.jsp";
	public static String BUS_URL_REQUEST_ROUTE = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/getRouteList.jsp";
	public static String BUS_URL_REQUEST_DRIVER = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverSearch2.jsp";
	public static String BUS_URL_REQUEST_DRIVER_ROUTEVEHICLE = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/getVehicleRouteListByDriver.jsp";
	public static String BUS_URL_REQUEST_DRIVER_ROUTEVEHICLE_ADHOC = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/getAdhocVehicleRouteListByDriver.jsp";
	public static String BUS_URL_REQUEST_DRIVER_ROUTEVEHICLE_ADHOCCONFIRM = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/confirmAdhocVehicleRouteListByDriver.jsp";
	public static String BUS_URL_REQUEST_DRIVER_STARTWORK = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverStartWork.jsp";
	public static String BUS_URL_REQUEST_DRIVER_STOPWORK = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverStopWork.jsp";
	public static String BUS_URL_REQUEST_DRIVER_STARTTRIP = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverStartTrip.jsp";
	public static String BUS_URL_REQUEST_DRIVER_STOPTRIP = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverStopTrip.jsp";
	public static String BUS_URL_REQUEST_GPSDATA_BATCH = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/dataGPSBatch.jsp";
	public static String BUS_URL_REQUEST_GPSDATA_REALTIME = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/dataGPSRealTime.jsp";
	public static String BUS_URL_REQUEST_DRIVER_TRIPEMERGENCYON = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverEmergencyOn.jsp";
	public static String BUS_URL_REQUEST_DRIVER_TRIPEMERGENCYOFF = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/driverEmergencyOff.jsp";
	public static String BUS_URL_REQUEST_VEHICLE = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/vehicleSearch.jsp";
	public static String BUS_URL_START_WORK = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/assignDriver.jsp";
	public static String BUS_URL_VEHICLE_GPS_UPDATE = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/GPSUpdate.jsp";
	public static String BUS_URL_PICK_PASSANGER = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/BeginBusiness.jsp";
	public static String BUS_URL_PICK_PASSANGER_STOP = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/EndBusiness.jsp";
	public static String BUS_URL_START_EMERGENCY = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/Emergency.jsp";
	public static String BUS_URL_STOP_WORK = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/relieveDriver.jsp";
	public static String BUS_URL_VEHICLE_GPS_UPDATE_BATCH = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/BatchInfoUpdate.jsp";
	public static String BUS_URL_DOWNLOAD_NEW_APP = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/startdownload.jsp";
	public static String DOT_URL_URL_REGISTRATION = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/memberreg.jsp";
	public static String DOT_URL_URL_FORGOTPASSWORD = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/memberForgotPWD.jsp";
	public static String DOT_URL_URL_REQUESTPRK = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/memberReqPRK.jsp";
	public static String DOT_URL_URL_PROFILEUPDATE = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/memberProfileUpt.jsp";

	/**
	 * Base prefix of the integration pages; it ends in a slash so a page name can be appended
	 * directly.
	 */
	public static String DOT_URL = "http://"+ BUS_URL_PUBLIC_IP +"/citybus/integration/http/";
	public static String tracker_registration = "http://"+ BUS_URL_PUBLIC_IP +"/member/UGRegistrationReq.jsp";
	public static String tracker_forgotpassword = "http://"+ BUS_URL_PUBLIC_IP +"/member/UGUserForgetPasswordReq.jsp";
	
	public static final String SERVER_URL = "";
	/**
	 * Separators for fields, structures and records; each is a multi-character literal, so
	 * splitting on them with String.split needs escaping wherever a character is special in regex.
	 */
	public static final String BUS_SEPERATOR_FIELD = "##!!";
	public static final String BUS_SEPERATOR_STRUCTURE = "#&!!";
	public static final String BUS_SEPERATOR_RECORD = "@-!-@";
	public static final String All_SEPERATOR = "\\@-!-@|\\##!!|\\#&!!";
	public static final String BUS_REQUEST_MASTER_KEY = "REQUEST_MASTER_KEY_HERE";
	public static final String BUS_RESPONSE_MASTER_KEY = "RESPONSE_MASTER_KEY_HERE";

	/**
	 * Text status codes in three-digit form; SERVER_SUCCESS is a single "0" instead, so each
	 * status check must compare against the matching constant.
	 */
	public static final String SUCCESS = "001";     
    public static final String WRONG_PARAMETER = "002";
    public static final String SQL_ERROR = "003";  
    public static final String PROCESSING_ERROR = "004";  
    public static final String INTERNAL_ERROR = "005";  
    public static final String SERVER_ERROR = "006";   
    public static final String SERVER_SUCCESS = "0";   
    
    public static final String HOST_APPID = "VTSBUS";
    /**
     * Not final, so it can be switched at runtime; every reader of this static field sees the
     * latest value.
     */
    public static boolean HOST_RESP_ENCRYPTED = true;
    
    public static final String DEVICE_ANDROID = "1";
    
	public static final String SENDER_ID = "YOUR_SENDER_ID"; 
	
	public static final String PREFS_NAME = "MyPrefsFile";
	
	public static final String database_last_download_date_route = "01012012000000";
	
	/**
	 * Batch size limit kept in a mutable static int with a default of 5; changing it affects every
	 * later reader.
	 */
	public static int BATCH_GPS_MAX = 5;
	
	/**
	 * Process-wide mutable status value that starts at 0 and can be written by any caller.
	 */
	public static int STATUS = 0; 
	
	/**
	 * Second base path under the same host, for tracker and member pages; it is final but is still
	 * computed at initialization from BUS_URL_PUBLIC_IP, and each tracker URL below appends a page
	 * name to it.
	 */
	public static final String trackeradd = "http://"+ BUS_URL_PUBLIC_IP +"/bpintegration/http/";	
	public static final String trackeractivation = trackeradd + "activateMobileApp.jsp";  	
	public static final String trackerlogin = trackeradd + "memberlogin.jsp";
	public static final String trackerfriendinforequest = trackeradd + "guardianMyGuardian.jsp";
	public static final String trackerstartapp = trackeradd + "trackerAppStartTrack.jsp";
	public static final String trackerstopapp = trackeradd + "trackerAppStopTrackAuth.jsp";
	public static final String trackersendgpsdata = trackeradd + "monitorGPSDataSubmit.jsp";
	public static final String trackerguardiandata = trackeradd + "memberProfileReq.jsp";
	public static final String trackerchangenickname = trackeradd + "trackerAppProfileUpd.jsp";
	public static final String trackersendbatchgpsdata = trackeradd + "monitorBatchGPSDataSubmit.jsp";
	public static final String trackergpsdata = trackeradd + "monitorRealTimeGPSReq.jsp";
	
	public static final String trackerappid = "YOUR_TRACKER_APP_ID";
	
	/**
	 * Registration, partner and privilege pages also hang off trackeradd, not the citybus
	 * integration prefix.
	 */
	public static final String publika_registration = trackeradd + "memberregbasic.jsp"; 
	public static final String publika_partners = trackeradd + "promotionpartnerreq.jsp";
	public static final String publika_privilege = trackeradd + "privilegereq.jsp";
	public static final String publika_privilege_highlights = trackeradd + "privilegereqdetail_hl.jsp";
	public static final String publika_privilege_tnc = trackeradd + "privilegereqdetail_tnc.jsp";
}
