// Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served); written from this app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * Indexes of the chosen option in each level (0 for a level not shown).
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
