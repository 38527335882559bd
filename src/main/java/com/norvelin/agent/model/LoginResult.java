/*
 * Holds the three login values handed to the game's LoginCallback and writes them as a flat JSON
 * object with the keys SessionId, BindUsrName and UserId.
 */
package com.norvelin.agent.model;

public class LoginResult {

    private String sessionId;
    private String userId;
    private String bindUserName;

    /**
     * The argument order is session ID, bind user name, user ID, which differs from the field
     * order.
     */
    public LoginResult(String sessionId , String bindUserName,String userId){
        setSessionId(sessionId);
        setBindUserName(bindUserName);
        setUserId(userId);
    }


    /**
     * Each value is appended between quotes as it stands, so a null field comes out as the text
     * null in quotes, as in "UserId":"null".
     */
    public String toJson(){
        StringBuilder json = new StringBuilder();
        json.append("{\"SessionId\":\"").append(getSessionId()).append("\",")
            .append("\"BindUsrName\":\"").append(getBindUserName()).append("\",")
            .append("\"UserId\":\"").append(getUserId()).append("\"}");
        return json.toString();
    }


    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


	/**
	 * @return the bindUserName
	 */
	public String getBindUserName() {
		return bindUserName;
	}

	/**
	 * @param bindUserName the bindUserName to set
	 */
	public void setBindUserName(String bindUserName) {
		this.bindUserName = bindUserName;
	}


}
