/*
 * Builds SQLite table-creation and drop statements. A create statement must be built in order on
 * one builder: startKeyDef opens it with an autoincrement id, each keyDef appends a column using a
 * type string from the type helpers, and endKeyDef closes it.
 */
package com.dorvovik.wallpageproject.wallPager.db;

import java.util.HashMap;

public class DBDef {


    public static StringBuilder startKeyDef(String tableName){
        return new StringBuilder("CREATE TABLE IF NOT EXISTS "+tableName+"(id INTEGER PRIMARY KEY AUTOINCREMENT ");
    }
    public static String dropString(String tableName){
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * Returns the bare column name, so callers can keep it as a constant while the same call
     * records the column in the statement.
     */
    public static String keyDef(StringBuilder sq,String key,String dbtype){
        sq.append("," + key + " " + dbtype);
        return key;
    }
    public static String endKeyDef(StringBuilder sq){
        sq.append(")");
        return sq.toString();
    }





    public static String chars(int length){
        return "CHAR("+length+")";
    }

    public static String varchar(int length){
        return "VARCHAR("+length+")";
    }
    public static String bigint(){
        return "BIGINT";
    }

    public static String bin(){
        return "BLOB";
    }


    public static String integer(){
        return "INTEGER";
    }

    public static String real(){
        return "REAL";
    }

    public static String text(){
        return "TEXT";
    }


    public static class DBQueryResult {
        private HashMap<String, Object> queryResult=new HashMap<>();

        /**
         * The cast is unchecked, so a wrong expected type fails at the caller's assignment rather
         * than here.
         */
        @SuppressWarnings("unchecked")
        public <T> T get(String key){
            return (T) queryResult.get(key);
        }

        public void set(String key,Object value){
            queryResult.put(key, value);
        }
    }
}
