/*
 * Declares no members of its own and adds nothing beyond BaseView.
 */
package com.fx.ecshop.view

import com.fx.ecshop.base.BaseView

interface PlaceholderView : BaseView {
}
