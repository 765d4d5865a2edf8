/*
 * Minimal ParameterizedType that carries a raw class and its type arguments, used to hand Gson a
 * generic type. The array is returned as stored, and getOwnerType returns null, which marks a
 * top-level type.
 */
package com.ralvatro.dudu.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(final Class rawType, final Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
