/*
 * Carries an int result code, an untyped result and a reason; getResultJson turns result back into
 * JSON with Gson.
 */
package com.zenmelia.eorder.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class NetRes implements Serializable{
	public int resultcode;
	public Object result;
	public String reason;
    public Object tag;
    public Object dataObj;

    public String  getResultJson(){
		return new Gson().toJson(result);
	}
}
