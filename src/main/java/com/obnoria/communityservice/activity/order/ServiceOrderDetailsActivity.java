/*
 * Shows one service order: a status strip with four stages, a single order card holding a nested
 * single-row list, and two action buttons whose labels depend on the stage. The int extra "status"
 * is read in initView, then initData fills the list and calls updateStatus to label the buttons,
 * and addListener supplies the row binding. myClick routes taps on the title back button, address,
 * phone and the two buttons, and picks the button action from the label text that updateStatus
 * wrote, so both methods must use exactly the same strings.
 */
package com.obnoria.communityservice.activity.order;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.dialog.NavigationDialog;
import com.obnoria.communityservice.view.OrderDetailsStatusView;

import java.util.ArrayList;
import java.util.List;

//服务订单详情
public class ServiceOrderDetailsActivity extends BActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.orderStatus)
    OrderDetailsStatusView orderStatus;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private QyRecyclerviewAdapter<String> adapter;
    /**
     * Order stage taken from the launching intent; it defaults to 1 when the extra is absent.
     * Stages 1 and 2 map to the reject/accept pair, and stage 3 maps to complete/contact.
     */
    private int status;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_service_order_details;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);

        adapter = new QyRecyclerviewAdapter<>(this, R.layout.order_details_item_layout);
        rvContent.setAdapter(adapter);

        status = getIntent().getIntExtra("status",1);
    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        // One empty-string item makes the adapter render exactly one order card; the binder never
        // reads the item value.
        list.add("");
        adapter.setData(list);

        // Four stage labels in display order, handed to the status view before updateStatus passes
        // it the current stage.
        String[] stageLabels = {"待接单","待派单","配送中","已完成"};
        orderStatus.setText(stageLabels);

        updateStatus();

    }

    //设置按钮UI数据
    private void updateStatus() {
        orderStatus.updateStatus(status);
        // Values other than 1, 2 and 3 (for example 4, the last stage) match no branch, so the
        // buttons keep the text and background given by the layout.
        if(status == 1 || status == 2){
            tvConfirm.setText("拒接订单");
            tvConfirm.setBackgroundResource(R.drawable.order_bg3);
            tvConfirm.setTextColor(Color.parseColor("#82BA54"));

            // In stages 1 and 2, tvCancel carries the accept action and tvConfirm carries the
            // reject action.
            tvCancel.setText("立即接单");
            tvCancel.setBackgroundResource(R.drawable.order_bg2);
            tvCancel.setTextColor(Color.parseColor("#ffffff"));
        }else if(status == 3){
            tvConfirm.setText("完成订单");
            tvConfirm.setBackgroundResource(R.drawable.order_bg3);
            tvConfirm.setTextColor(Color.parseColor("#82BA54"));

            tvCancel.setText("联系用户");
            tvCancel.setBackgroundResource(R.drawable.order_bg1);
            tvCancel.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    protected void addListener() {

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, String item, int position) {
                holder.setOnClickListener(R.id.tvShopAddress, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转第三方导航
                        NavigationDialog.Show(ServiceOrderDetailsActivity.this,30.871277,104.248383,"青羊区");
                    }
                });

                MyRecyclerView recyclerView = holder.getView(R.id.rvChildContent);
                // A fresh child adapter is made on every bind of the order card, so the nested
                // list is rebuilt each time the row is rebound; this local adapter hides the
                // activity field of the same name.
                QyRecyclerviewAdapter adapter = new QyRecyclerviewAdapter<>(ServiceOrderDetailsActivity.this, R.layout.item_layout_mall_confirmord);
                recyclerView.setAdapter(adapter);
                adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<String>() {
                    @Override
                    public void setItemBindViewHolder(QyRecyclerViewHolder holder, String item, int position) {
                        // Fixed service name and unit text; the item string and position are not
                        // used.
                        holder.setText(R.id.tvGoodsName,"日常家居保洁");
                        holder.setText(R.id.tvSelectSku,"按面积：一次/10m²");
                    }
                });

                List<String> list = new ArrayList<>();
                list.add("");
                adapter.setData(list);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.tvPhone, R.id.address, R.id.tvConfirm, R.id.tvCancel})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.address:
                NavigationDialog.Show(ServiceOrderDetailsActivity.this,30.871277,104.248383,"青羊区");
                break;

            case R.id.tvPhone:
                CallPhoneUtils.getInstent(this).showDialogPhone("13800000000");
                break;
            case R.id.tvConfirm:
                // The branch is chosen by the visible label, not by status: with status 3 the text
                // is the complete label, and the tap only shows a long toast with that label.
                String confirmText = tvConfirm.getText().toString().trim();
                if(confirmText.equals("拒接订单")){
                    ToastUtils.showToast("拒接订单",Toast.LENGTH_LONG);
                }else if(confirmText.equals("完成订单")){
                    ToastUtils.showToast("完成订单",Toast.LENGTH_LONG);
                }
                break;
            case R.id.tvCancel:
                String cancelText = tvCancel.getText().toString().trim();
                if(cancelText.equals("立即接单")){
                    ToastUtils.showToast("立即接单",Toast.LENGTH_LONG);
                }else if(cancelText.equals("联系用户")){
                    // Opens the same phone dialog with the same number as the tvPhone tap.
                    CallPhoneUtils.getInstent(this).showDialogPhone("13800000000");
                }
                break;
        }
    }
}
