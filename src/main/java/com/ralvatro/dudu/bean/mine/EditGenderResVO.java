package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;

/**
 * 修改性别的返回结果，没有字段。
 */
public class EditGenderResVO implements Serializable
{

}
