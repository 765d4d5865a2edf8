package com.ralvatro.dudu.mvp.modle;

/**
 * Battle data. Every answer comes back to the ApiCallback the model was made with.
 */
public interface WarModel {

    /**
     * A page of battles. userId names whose battles; empty means every battle.
     */
    void loadSimpleWarList(String userId, int pageNo, int pageSize, int forWhat);

    /**
     * A page of one battle's comments.
     */
    void loadComments(String warId, int pageNo, int pageSize);

    void voteWar(String userId, String warId, String voteId);

    void reportWar(String userId, String warId);

    /**
     * One battle and the first pageSize of its comments.
     */
    void loadWar(String userId, String warId, int pageSize);

    void loadUserWarScore(String userId, String warId);
}
