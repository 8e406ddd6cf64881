/*
 * Opens BestQuotes.db, shipped in the app's assets, through SQLiteAssetHelper. getInstance keeps
 * one lazily created helper, and the forced upgrade replaces the device copy with the asset
 * whenever version rises.
 */
package com.mellerel.captionandquotes.Database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseForPhone extends SQLiteAssetHelper {

    static String dbName="BestQuotes.db";

    static int version=14;
    static DatabaseForPhone instance;

    public DatabaseForPhone(Context context){
        super(context,dbName,null,version);
        setForcedUpgrade();

    }

    public static DatabaseForPhone getInstance(Context context){
        if(instance==null){

            instance=new DatabaseForPhone(context);

        }

        return instance;
    }
}
