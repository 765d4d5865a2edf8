/*
 * Builds a ParameterizedType at runtime; for example, DataBean.class with LoginBean.class
 * describes DataBean<LoginBean> for Gson.
 */
package com.ralvatro.dudu.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    public static ParameterizedType newParameterizedType(final Class rawType,
            final Type... typeArguments) {
        return new ParameterizedTypeImpl(rawType, typeArguments);
    }

}
