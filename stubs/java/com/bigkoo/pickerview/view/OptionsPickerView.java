// Stand-in for Android-PickerView's OptionsPickerView (the library is not served); written from this app's calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Shows the options as a single-choice list dialog. With a second level, choosing a first-level
 * option opens the list of its sub-options; the chosen indexes go to the listener.
 */
public class OptionsPickerView<T> {
    /**
     * In the library, each level is a scrolling wheel inside one dialog, and the listener fires
     * when the confirm button is pressed. Here, each level opens as its own list dialog and a tap
     * reports at once. A third level is never shown, so options3 always arrives as 0. The
     * preselected second option only applies when the first choice equals option1.
     */
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private final int option1;
    private final int option2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                             int textColorCenter, int contentTextSize, int option1, int option2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
    }

    public void show() {
        if (items1 == null || items1.isEmpty()) {
            return;
        }
        showLevel(items1, option1, new Chosen() {
            @Override
            public void onChosen(final int index1, View v) {
                List<T> subItems = items2 == null || index1 >= items2.size() ? null : items2.get(index1);
                if (subItems == null || subItems.isEmpty()) {
                    deliver(index1, 0, v);
                    return;
                }
                showLevel(subItems, index1 == option1 ? option2 : 0, new Chosen() {
                    @Override
                    public void onChosen(int index2, View v2) {
                        deliver(index1, index2, v2);
                    }
                });
            }
        });
    }

    private void deliver(int index1, int index2, View v) {
        if (listener != null) {
            listener.onOptionsSelect(index1, index2, 0, v);
        }
    }

    private void showLevel(List<T> items, int checked, final Chosen chosen) {
        final int checkedItem = checked >= 0 && checked < items.size() ? checked : 0;
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (contentTextSize > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                }
                // Unselected rows are always gray here, whereas the library's builder lets the
                // outer text colour be set.
                view.setTextColor(position == checkedItem ? textColorCenter : Color.GRAY);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(adapter, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListView listView = ((AlertDialog) dialog).getListView();
                        dialog.dismiss();
                        chosen.onChosen(which, listView);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getListView().setDivider(new ColorDrawable(dividerColor));
        dialog.getListView().setDividerHeight(1);
    }

    private interface Chosen {
        void onChosen(int index, View v);
    }
}
