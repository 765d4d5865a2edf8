package com.ralvatro.dudu.utils;

/**
 * CommontUtils.appendClickable under this name.
 */
public class ClickableSpanUtils extends CommontUtils {
}
