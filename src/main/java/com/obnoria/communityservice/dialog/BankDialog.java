/*
 * Shows a bottom dialog listing seven fixed payout choices and reports the name the user picks.
 * The constructor builds the BankEntity list and pre-checks the entry whose name equals bankName.
 * onBindView hands that same list to a QyRecyclerviewAdapter on the layout's rvContent. Tapping a
 * row closes the dialog, sends the row's name to the CallBackListener and moves the check mark to
 * that row. Show is the usual entry point: it builds the dialog, pins it to the bottom and shows
 * it.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.entity.BankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行选择
 */
public class BankDialog extends QyBaseDialog {
    /**
     * Receives the chosen name. It is called on every row tap with no null check, so it must be
     * non-null.
     */
    private CallBackListener mCallBackListener;
    /**
     * The adapter is given this same list, so check flags changed here show up in the rows.
     */
    private List<BankEntity> list;


    public BankDialog(Context context, String bankName, CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.bank_dialog_layout);
        this.mCallBackListener = callBackListener;
        list = new ArrayList<>();
        list.add(new BankEntity("支付宝", false));
        list.add(new BankEntity("工商银行", false));
        list.add(new BankEntity("农业银行", false));
        list.add(new BankEntity("招商银行", false));
        list.add(new BankEntity("建设银行", false));
        list.add(new BankEntity("中国银行", false));
        list.add(new BankEntity("交通银行", false));
        // Null or empty bankName leaves every entry unchecked. Otherwise only the first exact,
        // case-sensitive match is checked, and a name not in the list also leaves none checked.
        if (!TextUtils.isEmpty(bankName)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBankName().equals(bankName)) {
                    list.get(i).setCheck(true);
                    break;
                }
            }
        }
    }


    public static void Show(Context context, String bankName, CallBackListener callBackListener) {
        BankDialog dialog = new BankDialog(context, bankName, callBackListener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        MyRecyclerView rv = (MyRecyclerView) holder.getView(R.id.rvContent);
        QyRecyclerviewAdapter adapter = new QyRecyclerviewAdapter(context, R.layout.bank_item_layout);
        rv.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<BankEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, BankEntity bean, int position) {
                CheckedTextView ctView = holder.getView(R.id.tvContent);
                ctView.setChecked(bean.isCheck());
                holder.setText(R.id.tvContent, bean.getBankName());
                // Hides the divider under the last row only. With seven rows, position 6 gets
                // INVISIBLE, which keeps the divider's space.
                if (position == list.size() - 1) {
                    holder.setVisibility(R.id.vLine, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.vLine, View.VISIBLE);
                }
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes first, then reports the name, then updates the flags.
                        dismiss();
                        mCallBackListener.click(bean.getBankName());
                        updateStatus(position);
                    }
                });
            }

            /**
             * 更新状态
             * @param position
             */
            private void updateStatus(int position) {
                // Leaves exactly one flag set. For example, tapping position 3 leaves only 招商银行
                // checked, and notifyDataSetChanged then rebinds every row.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i == position) {
                        ((BankEntity) adapter.getData().get(i)).setCheck(true);
                    } else {
                        ((BankEntity) adapter.getData().get(i)).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Gets the bankName of the tapped row.
     */
    public interface CallBackListener {
        void click(String name);
    }
}
