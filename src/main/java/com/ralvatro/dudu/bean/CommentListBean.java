/*
 * Wraps one bet's comment list from a reply; getComments returns the stored list, which is null
 * when never set.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 赌局评论列表的返回结果。
 */
public class CommentListBean implements Serializable {

    private ArrayList<CommentBean> comments;

    public ArrayList<CommentBean> getComments() {
        return comments;
    }
}
