package com.wudao.supersend.viewcustom

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/** A title, a text field and two buttons: confirm hands the field to the listener, and both close. */
class ActionConfirmEditTextDialog(context: Context) {
    private val etContent = EditText(context)
    private val builder = AlertDialog.Builder(context).setView(etContent)
    private var listener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(etContent: EditText)
    }

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun setConfirmText(text: String) = apply { builder.setPositiveButton(text) { _, _ -> listener?.onClick(etContent) } }

    fun setCancelText(text: String) = apply { builder.setNegativeButton(text, null) }

    fun setOnClickListener(listener: OnClickListener) = apply { this.listener = listener }

    fun show(): AlertDialog = builder.show()
}
