/*
 * Builds, without showing, an AlertDialog whose confirm button runs onConfirm; null callbacks just
 * close it, since the framework dismisses an AlertDialog after any of its buttons.
 */
package com.welvibex.screenrecoder.ui.view

import android.app.AlertDialog
import android.content.Context

object BaseDialog {
    fun create(
        context: Context?,
        title: String,
        message: String,
        confirmText: String,
        onConfirm: (() -> Unit)?,
        cancelText: String,
        onCancel: (() -> Unit)?,
        cancelable: Boolean,
        cancelOnTouchOutside: Boolean,
        onlyConfirm: Boolean
    ): AlertDialog {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
        // With onlyConfirm set, cancelText and onCancel go unused and only the confirm button
        // appears.
        if (!onlyConfirm) builder.setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
        return builder.create().apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }
    }
}
