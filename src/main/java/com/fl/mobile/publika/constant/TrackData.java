/*
 * Carries one location report as text fields: tracker id, latitude, longitude, client time, alert,
 * battery and signal. Nothing is parsed or validated, so coordinates and readings keep whatever
 * string form the caller supplied, and a field that was never set stays null.
 */
package com.fl.mobile.publika.constant;

public class TrackData
{
	/**
	 * Numeric readings are held as strings; any conversion to numbers has to happen outside this
	 * class and must handle null for fields that were never set.
	 */
	private String trackerid;
	private String longitude;
	private String latitude;
	private String clienttime;
	private String alert;
	private String battery;
	private String signal;
	
	public String getTrackerId()
    {
        return trackerid;
    }

    public void setTrackerId(String trackerid)
    {
        this.trackerid = trackerid;
    }
    
	public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }
    
    public String getLongitude()
    {
    	return longitude;
    }
    
    public void setLongitude(String longitude)
    {
    	this.longitude = longitude;
    }
    
    public String getClientTime()
    {
    	return clienttime;
    }
    
    public void setClientTime(String clienttime)
    {
    	this.clienttime = clienttime;
    }
    
    public String getAlert()
    {
    	return alert;
    }
    
    public void setalert(String alert)
    {
    	this.alert = alert;
    }
    
    public String getBattery()
    {
    	return battery;
    }
    
    public void setBattery(String battery)
    {
    	this.battery = battery;
    }
    
    public String getSignal()
    {
    	return signal;
    }
    
    public void setSignal(String signal)
    {
    	this.signal = signal;
    }

}
