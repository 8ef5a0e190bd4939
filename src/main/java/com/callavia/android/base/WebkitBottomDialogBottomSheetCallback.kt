package com.callavia.android.base

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A drag is answered by a return to expanded, so the page scrolls instead of the sheet and the
 * sheet closes only through its Done button.
 */
class WebkitBottomDialogBottomSheetCallback(private val behavior: BottomSheetBehavior<View>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
