/*
 * Declares no fields or methods, so a serialized instance carries no request data.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class ClearMsgReqVO implements Serializable
{

}
