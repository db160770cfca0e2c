/*
 * Process-wide holder for a shared cached thread pool and a DBManager. initialize must run with a
 * context before getDbManager returns anything but null.
 */
package pridera.pridera;

import android.content.Context;

import pridera.pridera.Data.DBManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Model {

    public static Model instance = new Model();
    private Context context;
    /**
     * A cached pool creates threads as tasks need them and reuses idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private DBManager dbManager;
    public Model() {

    }

    public static Model getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        this.context = context;
        // Replaces any earlier manager if initialize is called again.
        dbManager = new DBManager(context);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 获取数据库管理者
     */
    public DBManager getDbManager() {
        return dbManager;
    }
}
