/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package com.welvibex.screenrecoder.mvvm.view_model

import androidx.lifecycle.ViewModel

class TestViewModel : ViewModel()
