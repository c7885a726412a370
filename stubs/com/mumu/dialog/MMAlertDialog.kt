// Stand-in for the JitPack-only MMAlertDialog library (not served here): only showDialog,
// built on the framework's AlertDialog.
package com.mumu.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object MMAlertDialog {
    /** Left button cancels (negative), right button confirms (positive). */
    fun showDialog(
        context: Context?,
        title: String,
        message: String,
        leftText: String,
        rightText: String,
        cancelable: Boolean,
        leftListener: DialogInterface.OnClickListener,
        rightListener: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
        .setNegativeButton(leftText, leftListener).setPositiveButton(rightText, rightListener).show()
}
