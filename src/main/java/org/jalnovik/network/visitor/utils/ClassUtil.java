/*
 * Reads superclass type arguments by reflection and falls back to Object.class instead of failing
 * on anything unusable.
 */
package org.jalnovik.network.visitor.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtil {

    /**
     * 通过反射,获得定义Class时声明的父类的泛型参数的类型
     */
    public static Class<Object> getSuperClassGenricType(final Class clazz, final int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) return Object.class;
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) return Object.class;
        // For Foo extends Base<String, List<Integer>>, index 0 gives String.class, but index 1 is
        // a ParameterizedType and yields Object.class.
        if (!(params[index] instanceof Class)) return Object.class;
        return (Class) params[index];
    }
}
