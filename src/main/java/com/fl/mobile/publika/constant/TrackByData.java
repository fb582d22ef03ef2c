/*
 * Holds one tracked-by entry as plain strings: user id, email, name, mobile number, photo and a
 * request flag. Setters store values unchanged and getters return them, except the request flag,
 * which is kept as text and turned into a boolean on read.
 */
package com.fl.mobile.publika.constant;

public class TrackByData
{
	private String userid;
	private String emailid;
	private String name;
	private String mobilenumber;
	private String photo;
	private String request;
	
	public String getuserid()
    {
        return userid;
    }

    public void setuserid(String userid)
    {
        this.userid = userid;
    }
    
	public String getEmailid()
    {
        return emailid;
    }

    public void setEmailid(String emailid)
    {
        this.emailid = emailid;
    }
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getMobilenumber()
    {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber)
    {
        this.mobilenumber = mobilenumber;
    }
    
    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }
    
    /**
     * Parses the stored text on every call: "1" gives true, while "0" or "2" give false; null or
     * non-numeric text such as "yes" throws NumberFormatException.
     */
    public boolean getRequest()
    {
    	return Integer.parseInt(request) == 1;
    }

    public void setRequest(String request)
    {
        this.request = request;
    }
}
