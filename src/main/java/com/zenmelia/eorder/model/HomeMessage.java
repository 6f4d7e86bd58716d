/*
 * Holds one message: an int id, a code, a text and a use flag.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;

public class HomeMessage implements Serializable {
    public int isid;//ID
    public String Code;//代码
    public String Message;//内容
    public String IsUse;
}
