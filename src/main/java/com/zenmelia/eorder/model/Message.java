/*
 * Holds one message's send date and text, both as strings.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;

public class Message implements Serializable {
    public String SendDate;//时间
    public String Message;//内容
}
