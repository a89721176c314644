/*
 * Maps a three-character code inside DataReporter.deviceId to the device type string sent with
 * strategy requests.
 */
package com.zalmevik.datareport.util;

import com.zalmevik.datareport.DataReporter;

public class DeviceType 
{
		    public static  String getDeviceType()
		    {
		    	// Ids that are null or shorter than six characters keep this default.
		    	String deviceType = "4";
		         String deviceId = DataReporter.deviceId;

		         if(deviceId!= null && deviceId.length() >= 6){
		             // characters 3..5 of the device id hold the type code
		             String typeCode = deviceId.substring(3, 6);

		             if("010".equals(typeCode)){
		            	 deviceType = "1";
		             }else if("006".equals(typeCode)){
		                 deviceType = "6";
		             }else if("007".equals(typeCode)){
		                 deviceType = "7";
		             }else if("003".equals(typeCode)){
		                 deviceType = "4";
		             }else{
		                 // Any other code gives "fff" parsed as hexadecimal, which is the string
		                 // "4095".
		                 deviceType = Integer.valueOf("fff", 16).toString();
		             }

		         }		
		         
		         return (deviceType);
		         
		    }
			
}
