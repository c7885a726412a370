/*
 * Wraps one Dialog that builder fills with a vertical column of buttons pinned to the bottom. The
 * listener is read at tap time, so setOnClickItemListener may come before or after builder; show
 * needs builder first for any content.
 */
package com.wudao.supersend.viewcustom

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout

/** A list of buttons at the bottom of the screen; a tap reports the button and its position, then closes. */
class ActionBottomDialog(private val context: Context) {
    private val dialog = Dialog(context)
    private var listener: OnClickItemListener? = null

    interface OnClickItemListener {
        fun onItemClick(btDialog: Button, pos: Int)
    }

    fun builder(items: MutableList<String>): ActionBottomDialog {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // Each item's list index becomes its reported pos; calling builder again replaces the
        // whole column.
        items.forEachIndexed { pos, item ->
            val button = Button(context)
            button.text = item
            button.setOnClickListener {
                // With no listener set, a tap only dismisses.
                listener?.onItemClick(button, pos)
                dialog.dismiss()
            }
            layout.addView(button)
        }
        dialog.setContentView(layout)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): ActionBottomDialog {
        this.listener = listener
        return this
    }

    fun show() = dialog.show()
}
