package com.lordafen.aepssdk.ui.action

import androidx.lifecycle.ViewModel

/** The transaction form's view model: the form holds no state of its own beyond its views. */
class ActionViewModel : ViewModel()
