/*
 * Push message shape with public fields: display type, a PushBody, a PushExtra, ids, and an int
 * message_type that reads 0 when unset.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    public String display_type;
    public PushBody body;
    public String random_min;
    public String msg_id;
    public int message_type;
    public PushExtra extra;
}
