package com.kwai.reporter;

import android.content.Context;

import com.kwai.obiwan.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the log-file statistics database; an older schema is dropped and made again, as the rows
 * are only pending statistics.
 */
public class ObiwanDBOpenHelper extends DaoMaster.OpenHelper {

  public ObiwanDBOpenHelper(Context context, String name) {
    super(context, name);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    DaoMaster.dropAllTables(db, true);
    onCreate(db);
  }
}
