/*
 * Shows an order's progress as a row of four steps, each with an icon and a label, plus a status
 * headline and two price text fields. The constructor inflates the layout and attaches a pre-draw
 * listener that sets the row width once. setText fills the labels, records itemCount and calls
 * updateStatus(0). updateStatus copies one label into the headline and sets the icons and colours.
 * The listener reads itemCount at the first pre-draw with a non-zero measured height, so setText
 * should be called before that frame; a later call leaves llContent at its earlier width.
 */
package com.obnoria.communityservice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.utils.DisplayUtil;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.util.QyScreenUtil;

/**订单详情最上面---状态通知
 *
 */

public class OrderDetailsStatusView extends RelativeLayout {
    //内容View
    private View contentView;
    /**
     * The step row; its width is written only once, by the pre-draw listener, from itemCount.
     */
    private LinearLayout llContent;

    private TextView tvStatus,tvUpdatePrice,tvPriceName;
    private ImageView imIcon1,imIcon2,imIcon3,imIcon4;
    private TextView tvText1,tvText2,tvText3,tvText4;

    //状态步骤的数量
    private int itemCount;

    //构造函数
    public OrderDetailsStatusView(Context context) {
        this(context,null);
    }
    public OrderDetailsStatusView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public OrderDetailsStatusView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //加载View
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, then added by hand, so the MATCH_PARENT by WRAP_CONTENT
        // params set next are the ones the parent uses.
        contentView = inflater.inflate(R.layout.order_details_status_layout, this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);

        llContent = contentView.findViewById(R.id.llContent);

        tvStatus = contentView.findViewById(R.id.tvStatus);
        tvUpdatePrice = contentView.findViewById(R.id.tvUpdatePrice);
        tvPriceName = contentView.findViewById(R.id.tvPriceName);


        imIcon1 = contentView.findViewById(R.id.imIcon1);
        imIcon2 = contentView.findViewById(R.id.imIcon2);
        imIcon3 = contentView.findViewById(R.id.imIcon3);
        imIcon4 = contentView.findViewById(R.id.imIcon4);

        tvText1 = contentView.findViewById(R.id.tvText1);
        tvText2 = contentView.findViewById(R.id.tvText2);
        tvText3 = contentView.findViewById(R.id.tvText3);
        tvText4 = contentView.findViewById(R.id.tvText4);

        // The width needs itemCount, which is still 0 in the constructor, so it is set just before
        // drawing.
        OrderDetailsStatusView.this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Frames before this view has a height are skipped, and the listener stays
                // registered until one has.
                if (OrderDetailsStatusView.this.getMeasuredHeight() > 0) {
                    // The divisor stays 4 whatever itemCount is. Example: on a 1080px screen where
                    // dip2px(60) is 180, each step is (1080 - 180) / 4 = 225px, and four labels
                    // make the row 900px.
                    int stepWidth = (QyScreenUtil.getScreenSize()[0] - DisplayUtil.dip2px(context,60)) /4;
                    llContent.getLayoutParams().width = stepWidth*itemCount;
                    llContent.requestLayout();
                    // Removing the listener after the first sizing stops later frames from
                    // resetting the width.
                    OrderDetailsStatusView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // The listener sits on the window's shared observer, so returning true lets every
                // draw of the screen go ahead; requestLayout above brings the pass with the new
                // width.
                return true;
            }
        });
    }

    //设置每个步骤的文字
    public void setText(String[] labels){
        // labels needs at least four entries or indexing throws. Extra entries are not shown but
        // still widen llContent through itemCount.
        itemCount = labels.length;
        tvText1.setText(labels[0]);
        tvText2.setText(labels[1]);
        tvText3.setText(labels[2]);
        tvText4.setText(labels[3]);
        // Status 0 matches no branch of updateStatus, so icons, colours and headline keep whatever
        // they already show.
        updateStatus(0);
    }

    //更新指定文字
    public void updatePrice(String price){
        tvUpdatePrice.setText(price);
    }
    //更新指定文字
    public void updatePriceName(String priceName){
        tvPriceName.setText(priceName);
    }

    //更新通知当前状态 -1放弃
    public void updateStatus(int status){
        // For status n from 1 to 3, label n becomes the headline. Earlier steps get icon_ywc and
        // #666666, step n gets icon_jxz and #333333, and later steps get icon_wwc and #999999. Any
        // other value besides -1 and 4 changes nothing.
        if (status == -1){
            // The first label is reused as the headline even though every step is greyed out.
            tvStatus.setText(tvText1.getText());

            // All four icons are reset here so none are left over from an earlier status.
            imIcon1.setImageResource(R.drawable.icon_wwc);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);

            tvText1.setTextColor(Color.parseColor("#999999"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));

        }else if (status == 1){
            tvStatus.setText(tvText1.getText());

            imIcon1.setImageResource(R.drawable.icon_jxz);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);

            tvText1.setTextColor(Color.parseColor("#333333"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));

        }else if (status == 2){
            tvStatus.setText(tvText2.getText());

            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_jxz);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);

            // From status 2 on, passed steps use #666666, darker than the #999999 of pending ones.
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#333333"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));

        }else if (status == 3){
            tvStatus.setText(tvText3.getText());

            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_jxz);
            imIcon4.setImageResource(R.drawable.icon_wwc);

            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#333333"));
            tvText4.setTextColor(Color.parseColor("#999999"));

        }else if (status == 4){
            // The last step is drawn as completed, not in progress, so no icon_jxz is shown at
            // status 4.
            tvStatus.setText(tvText4.getText());

            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);

            // Every label takes the passed colour; none keeps the #333333 used for the current
            // step.
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
        }
    }


}
