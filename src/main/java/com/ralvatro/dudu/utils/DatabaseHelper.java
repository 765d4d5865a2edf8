/*
 * Wraps one static LiteOrm cascade instance over the dudu_chat.db database. init must run before
 * save, the queries, deleteAll or update, because each of them uses the shared liteOrm field and
 * throws NullPointerException while that field is still null.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 数据库帮助类，里面封装了对LiteOrm数据库的操作
 */
public class DatabaseHelper {

    public static LiteOrm liteOrm;
    public static String dbName;

    /**
     * 初始化数据库
     */
    public static void init(Context context) {
        dbName = "dudu_chat.db";
        liteOrm = LiteOrm.newCascadeInstance(context, dbName);
        liteOrm.setDebugged(true); // open the log
    }


    /**
     * 插入数据
     * 
     * @param object
     */
    public static <T> void save(T object) {
        liteOrm.save(object);
    }
    
    /**
     * 根据类型查询出数据库中的所有数据
     * 
     * @param clazz
     * @return
     */
    public static <T> List<T> queryAll(Class<T> clazz) {
        return liteOrm.query(clazz);
    }
    
    
    /**
     * 根据条件查询出符合条件的数据
     * @param clazz
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public static <T> List<T> queryWhere(Class<T> clazz,String whereClause,String[] whereArgs) {
        // The where clause gets "=?" appended, so it must be a single column name:
        // queryWhere(clazz, "userId", new String[]{"42"}) queries userId=? with 42 bound to the
        // placeholder.
        return liteOrm.<T> query(new QueryBuilder(clazz).where(whereClause + "=?", whereArgs));
    }
    
    /**
     * 删除一个类型的所有数据
     * @param clazz
     */
    public static <T> void deleteAll(Class<T> clazz) {
        liteOrm.deleteAll(clazz);
    }
    
    /**
     * 更新数据库
     * @param object
     */
    public static <T> void update(T object){
        liteOrm.update(object);
    }
}
