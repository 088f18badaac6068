/*
 * Handles the corrupt-file dialog's only button: it passes the dialog's context to
 * FileStorage.openPlayStore, then dismisses the dialog.
 */
package com.daldenex.callfaker.util;

import android.content.DialogInterface;

class CorruptFileDialogListener implements DialogInterface.OnClickListener {
  final CorruptFileDialog dialog;

  CorruptFileDialogListener(CorruptFileDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    FileStorage.openPlayStore(dialog.context);
    dialogInterface.dismiss();
  }
}
