/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;

public class FollowResVO implements Serializable
{

}
