package com.calbetor.animapp.model

import androidx.fragment.app.Fragment

/** A tab of a pager: its title (or icon) and fragment. */
class PageModel @JvmOverloads constructor(var title: String?, var fragment: Fragment, var icon: Int = 0)
