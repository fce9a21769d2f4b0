package com.google.android.material.bottomsheet;

/**
 * Stand-in for Material's bottom-sheet behaviour; y(state) moves the sheet to a state.
 */
public class BottomSheetBehavior {
    public int state;

    public void y(int state) {
        // Set at once, with no settling.
        this.state = state;
    }
}
