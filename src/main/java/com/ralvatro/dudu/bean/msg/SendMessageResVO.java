/*
 * Declares no fields or methods; an instance holds no data beyond its type.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class SendMessageResVO implements Serializable
{

}
