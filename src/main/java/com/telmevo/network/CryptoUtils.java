/*
 * Turns request parameters into the bytes sent as a POST body. The entry point enCodeData accepts
 * only a Map, serialises it with YoyuSignature.getSignContent and returns that string's bytes. For
 * null or any non-Map value it returns null, which postRequest reports as code 311. The other
 * helpers are further ways to serialise a map: a signed and encrypted form, a JSON object and a
 * URL-encoded query string.
 */
package com.telmevo.network;

import com.telmevo.util.CommonUtils;
import com.telmevo.util.YoyuSignature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密工具类
 * **/
public final class CryptoUtils
{
    private static final byte[] keys = {0, 0, 0, 0, 0, 0, 0, 0};
	
    /**
     * The method is synchronized on the class, so concurrent request threads pass through it one
     * at a time.
     */
    public synchronized static byte[] enCodeData(Object postParam)
    {
    	if(null == postParam)
    		return null;
    	
		if (postParam instanceof Map) {
 		    return enCodeMapNoSign((Map) postParam);
		}
		
		return null;
    }
    
    private static byte[] enCodeMap(Map postParam)
    {
    	String responseString = "";
		
		// The sign content is built from the map first and is then passed to encryptAndSign
		// together with the public and secret keys read from CommonUtils.
		String privatekey = YoyuSignature.getSignContent(postParam);
		
		try {
			responseString = YoyuSignature.encryptAndSign(privatekey, CommonUtils.getInstence().getPublickey(), CommonUtils.getInstence().getSecretkey(), "utf-8");
		} catch (Exception e) {
			// If encryption throws, responseString stays at its initial value and a zero-length
			// array is returned instead of an exception.
			e.printStackTrace();
		}
		
		return responseString.getBytes();  
    }
    
    private static byte[] enCodeMapNoSign(Map postParam) 
    {
    	String responseString = YoyuSignature.getSignContent(postParam);
		return responseString.getBytes();
    }
    
    private static String mapTransitionJsonString(Map<String, Object> paramsMap) 
    {
        String paramsToJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> keySet = paramsMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = paramsMap.get(key);
                // Null values are replaced with empty strings so that the key still appears in the
                // output, because put with a null value removes the key instead of storing it.
                if (object == null) {
                    object = "";
                }
                jsonObject.put(key, object);
            }
            paramsToJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsToJson;
    }

    private static String mapTransitionString(Map<String, Object> paramsMap) 
    {
        String paramsToString = "";
        try {
            StringBuilder builder = new StringBuilder();
            Set<String> keys = paramsMap.keySet();
            Iterator<String> iterator = keys.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (index > 0) {
                    builder.append("&");
                }
                // Each value is first turned into text by concatenation, so null becomes the text
                // null. The value is then URL-encoded as UTF-8, while keys are written unchanged.
                // For a=1 and b="x y" the result is a=1&b=x+y, in the map's iteration order.
                builder.append(String.format("%s=%s", key,
                        URLEncoder.encode(paramsMap.get(key) + "", "utf-8")));
                index++;
            }
            paramsToString = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramsToString;
    }
}
