/*
 * Shows a drop-down PopupWindow under an anchor view that lists plots, with a synthetic 全部 entry
 * placed ahead of the passed list. Show sizes the root to the requested width and half the screen
 * height, shows the window, then fills its RecyclerView through a QyRecyclerviewAdapter. A row tap
 * dismisses the window and passes the tapped ScopePlotBean to click(). Every dismissal, including
 * those caused by taps, also calls close(). Nothing is kept between calls: each call inflates a
 * new layout and window.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.entity.MsgCountEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderLeftMenuPop {

    /**
     * checkedIndex counts the 全部 row, so 0 marks 全部 and 1 marks the first element of listData.
     * listData must be non-null because it is appended with addAll.
     */
    public static void Show(Context context, View view, int menuWidth, int checkedIndex, List<MsgCountEntity.ScopePlotBean> listData, CallBackListener mCallBackListener) {
        //解析布局获得contentView   加载自定义的布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.left_pop_layout, null);
        LinearLayout llRoot = contentView.findViewById(R.id.llRoot);
        llRoot.getLayoutParams().width = menuWidth;
        // For example, if the second value from getScreenSize is 1920, the list area is 960 tall.
        llRoot.getLayoutParams().height = ScreenUtil.getScreenSize(context)[1] / 2;
        //1. 构造一个PopupWindow，包括contentView，宽、高Set方法，以完成必要的初始化工作 参数：View，width，height
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //2. 点击popupwindow后不能弹出 ,设置了popupwindow设置后就可以点击了
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //3. 调用popupwindow，显示在刚才选中的控件的下方
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCallBackListener.close();
            }
        });

        //4.添加动态菜单
        MyRecyclerView rv = contentView.findViewById(R.id.rvContent);
        QyRecyclerviewAdapter adapter = new QyRecyclerviewAdapter(context, R.layout.drop_menu_item_layout);
        rv.setAdapter(adapter);
        List<MsgCountEntity.ScopePlotBean> list = new ArrayList<>();
        // Only the name is set on the 全部 bean, so clicking it hands the listener a bean whose
        // other fields keep their defaults.
        MsgCountEntity.ScopePlotBean dropMenuBean = new MsgCountEntity.ScopePlotBean();
        dropMenuBean.setPlotName("全部");
        list.add(0, dropMenuBean);
        list.addAll(listData);
        adapter.setData(list);
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<MsgCountEntity.ScopePlotBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, MsgCountEntity.ScopePlotBean bean, int position) {
                CheckedTextView menu = holder.getView(R.id.ctMenu);
                menu.setText(bean.getPlotName());
                // Compared with the holder's layout position rather than the position argument;
                // both index the combined list that starts with 全部.
                menu.setChecked(checkedIndex == holder.getLayoutPosition());
                // Removes the divider under the last row. GONE also drops its space.
                if (position == adapter.getItemCount() - 1) {
                    holder.setVisibility(R.id.line, View.GONE);
                } else {
                    holder.setVisibility(R.id.line, View.VISIBLE);
                }
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing fires the listener set above, so close() is called on item
                        // taps as well as on other dismissals.
                        mPopupWindow.dismiss();
                        mCallBackListener.click(bean);
                    }
                });
            }
        });
    }

    public interface CallBackListener {
        void click(MsgCountEntity.ScopePlotBean plotBean);

        void close();
    }
}
