/*
 * Wraps a package-visible List of UserBetParticipation, returned without copying and null until
 * set.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.List;

public class UserBetParticipationResVO implements Serializable {

    List<UserBetParticipation> list; // 赌局参与用户列表

    public List<UserBetParticipation> getList() {
        return list;
    }

    public void setList(List<UserBetParticipation> list) {
        this.list = list;
    }
}
