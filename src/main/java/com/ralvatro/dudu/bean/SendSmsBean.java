/*
 * Empty class with no fields or methods; unlike most beans here it is not Serializable.
 */
package com.ralvatro.dudu.bean;

public class SendSmsBean {
}
