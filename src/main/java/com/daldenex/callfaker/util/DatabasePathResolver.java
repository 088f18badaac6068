package com.daldenex.callfaker.util;

import android.content.Context;
import android.os.Environment;

/**
 * Copies the live database for backup. It returns the copy's path, or "" when neither location
 * yields a valid copy.
 */
public class DatabasePathResolver {

  /**
   * 将数据库文件复制到备份位置，返回副本路径；失败时返回空字符串。
   */
  public static String resolveDbPath(Context context) {
    String dbFileName = "/fakecall.db";
    // Copy the database to the backup directory and check the copy
    String backupDbFile = FileStorage.getBackupDir(context) + dbFileName;
    // "fakecall" must match the name passed to SQLiteOpenHelper in CallDatabaseHelper.
    boolean copySuccess = FileUtils.copyFile(context.getDatabasePath("fakecall").getAbsolutePath(), backupDbFile);
    boolean isValidDbFile = copySuccess && FileUtils.isFileValid(backupDbFile);

    // Fall back to the external storage location if the first copy failed
    if (!isValidDbFile && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      backupDbFile = FileStorage.getExternalBackupDir(context) + dbFileName;
      copySuccess = FileUtils.copyFile(context.getDatabasePath("fakecall").getAbsolutePath(), backupDbFile);
      isValidDbFile = copySuccess && FileUtils.isFileValid(backupDbFile);
    }

    return !isValidDbFile ? "" : backupDbFile;
  }
}
