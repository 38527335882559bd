/*
 * A serializable value that describes one payment outcome: a type code (TYPE_SUCCESS, TYPE_FAILED
 * or TYPE_CANCEL), a message, the order number and the amount paid. The no-argument constructor
 * defaults to success, empty strings and 0. PayHandler casts message objects to this type before
 * passing them to PayCallback. It can be rendered as a pipe-separated line or as a JSON object
 * whose values are all strings.
 */
package com.norvelin.agent.model;

import java.io.Serializable;

public class PayResult implements Serializable {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_CANCEL = 2;
    /**
     * Fixed, so serialized instances keep matching this class while its fields stay the same.
     */
    private static final long serialVersionUID = 4878342201203088592L;
    private int type = TYPE_SUCCESS;
    private String message = "";
    private String orderNumber = "";
    private float payMoney = 0;

    public PayResult() {
    }

    /**
     * status is stored as type without being checked against the three TYPE constants.
     */
    public PayResult(int status, String message, String orderNumber, float payMoney) {
        this.type = status;
        this.message = message;
        this.orderNumber = orderNumber;
        this.payMoney = payMoney;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int status) {
        this.type = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Example: order A1, amount 6, type 0 and message ok give A1|6.0|0|ok, because float text
     * always carries a decimal part.
     */
    public String toString() {
        return this.orderNumber + "|" + this.payMoney + "|" + this.type + "|" + this.message;
    }

    public String toJson() {
        StringBuilder json = new StringBuilder();
        // Every value is quoted, including the numbers, so an amount of 6 and type 0 appear as
        // "6.0" and "0".
        json.append("{\"orderNumber\":\"").append(getOrderNumber()).append("\",").append("\"payMoney\":\"").append(getPayMoney()).append("\",").append("\"type\":\"").append(getType()).append("\",").append("\"message\":\"").append(getMessage()).append("\"}");
        return json.toString();
    }
}
