/*
 * Shorthand extension routing a view's taps to the given lambda.
 */
package com.wudao.supersend.top

import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener(action)
