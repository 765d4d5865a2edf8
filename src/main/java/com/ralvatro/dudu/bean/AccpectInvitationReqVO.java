/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

public class AccpectInvitationReqVO implements Serializable {
}
