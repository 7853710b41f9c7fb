/*
 * Keeps one xUtils DbUtils handle on the database "cellar_db" at version 1 and uses it to save,
 * list and delete GoodsDetailBean rows. Each data method catches DbException and prints it. It
 * then reports the failure as false or as an empty list instead of throwing.
 */
package com.fenrora.cellar.manager;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.fenrora.cellar.bean.dbbean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理
 * 
 */
public class DatabaseManager implements DbUtils.DbUpgradeListener {
    private static DatabaseManager instance;
    private DbUtils dbUtils;
    private static final String databaseName = "cellar_db";
    private static final int databaseVersion = 1;
    
    /**
     * The Context of the first call builds the instance, and Contexts passed later are ignored.
     */
    public static DatabaseManager getInstance(Context c) {
        if (instance == null) {
            instance = new DatabaseManager(c);
        }
        return instance;
    }
    
    private DatabaseManager(Context c) {
        try {
            dbUtils = DbUtils.create(c, databaseName, databaseVersion, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs when the stored database version is older than databaseVersion. It drops the goods
     * table, so saved rows are discarded rather than migrated.
     */
    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
        try {
            dbUtils.dropTable(GoodsDetailBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public boolean saveGoods(GoodsDetailBean bean) {
        try {
            dbUtils.save(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public List<GoodsDetailBean> loadAllGoods() {
        List<GoodsDetailBean> beans = new ArrayList<GoodsDetailBean>();
        try {
            // The true flag asks for descending order on id. On failure, the empty list made above
            // is returned.
            beans = dbUtils.findAll(Selector.from(GoodsDetailBean.class).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return beans;
    }
    
    public boolean deleteGoodsById(String goodsId) {
        try {
            // Returns true even when no row has that id, since only an exception counts as
            // failure.
            dbUtils.delete(GoodsDetailBean.class, WhereBuilder.b("id", "=", goodsId));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
