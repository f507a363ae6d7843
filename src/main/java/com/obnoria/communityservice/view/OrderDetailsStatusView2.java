/*
 * Draws a horizontal order-progress strip of five or six labelled steps, plus a price line and a
 * status line. All three constructors end in initView, which inflates the layout, caches its child
 * views and registers a pre-draw listener. setText fills the step labels, stores their count in
 * itemCount and shows or hides the sixth step. The listener later reads itemCount to widen
 * llContent. updateStatus drives the five-step form and updateLastStatus the six-step form; each
 * copies a label's current text into tvStatus, so both should be called after setText.
 */
package com.obnoria.communityservice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.utils.DisplayUtil;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.util.QyScreenUtil;

/**
 * Each step is a separate field rather than a list, so every state branch below sets each icon and
 * label by hand; adding a step means editing every branch of both update methods.
 */
public class OrderDetailsStatusView2 extends RelativeLayout {

    private View contentView;
    private TextView tvUpdatePrice, tvPriceName, tvText1, tvText2, tvText3, tvText4, tvText5, tvText6, tvStatus;
    private ImageView imIcon1, imIcon2, imIcon3, imIcon4, imIcon5, imIcon6;
    private LinearLayout llContent;
    private RelativeLayout reLastItem;
    /**
     * Label count from the last setText, and 0 until it runs, which keeps the pre-draw listener
     * from resizing. It also counts labels past the sixth, which are never shown but still add a
     * step to the width.
     */
    private int itemCount;

    public OrderDetailsStatusView2(Context context) {
        this(context, null);
    }

    public OrderDetailsStatusView2(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors pass through here, so initView runs exactly once per instance,
     * whether the view is built in code or inflated from XML with attrs.
     */
    public OrderDetailsStatusView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context){
        // Inflated with attachToRoot false so that the MATCH_PARENT width and WRAP_CONTENT height
        // params set below apply when addView attaches it.
        contentView = LayoutInflater.from(context).inflate(R.layout.order_details_status_layout2, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        addView(contentView);

        // Every lookup runs against contentView, so each id must exist in
        // order_details_status_layout2; a missing id leaves its field null, and the first method
        // that touches that field throws NullPointerException.
        llContent = contentView.findViewById(R.id.llContent);
        tvUpdatePrice = contentView.findViewById(R.id.tvUpdatePrice);
        tvPriceName = contentView.findViewById(R.id.tvPriceName);
        imIcon1 = contentView.findViewById(R.id.imIcon1);
        imIcon2 = contentView.findViewById(R.id.imIcon2);
        imIcon3 = contentView.findViewById(R.id.imIcon3);
        imIcon4 = contentView.findViewById(R.id.imIcon4);
        imIcon5 = contentView.findViewById(R.id.imIcon5);
        imIcon6 = contentView.findViewById(R.id.imIcon6);
        tvText1 = contentView.findViewById(R.id.tvText1);
        tvText2 = contentView.findViewById(R.id.tvText2);
        tvText3 = contentView.findViewById(R.id.tvText3);
        tvText4 = contentView.findViewById(R.id.tvText4);
        tvText5 = contentView.findViewById(R.id.tvText5);
        tvText6 = contentView.findViewById(R.id.tvText6);
        reLastItem = contentView.findViewById(R.id.reLastItem);
        tvStatus = contentView.findViewById(R.id.tvStatus);

        // The anonymous listener captures context for the dp-to-pixel conversion of the side
        // margins.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (getMeasuredHeight() > 0 && itemCount > 0) {
                    // each step is a fifth of the screen width minus margins; content spans all steps
                    int[] screenSize = QyScreenUtil.getScreenSize();
                    int marginsPx = DisplayUtil.dip2px(context, 60);
                    int width = (screenSize[0] - marginsPx) / 5;
                    // itemCount is read when this first runs with a height above zero after
                    // setText. A later setText with a different count does not resize llContent.
                    // For example, a 1080 px screen with 60 dp = 180 px gives (1080 - 180) / 5 =
                    // 180 px per step, so 6 steps are 1080 px wide and 5 steps are 900 px. The
                    // integer division drops any remainder.
                    llContent.getLayoutParams().width = width * itemCount;
                    llContent.requestLayout();

                    // Removed only after a resize, so the listener stays through every frame drawn
                    // while the height is 0 or before setText.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // The listener sits on the window's shared observer, so returning true lets every
                // draw of the screen go ahead; requestLayout brings the pass with the new width.
                return true;
            }
        });
    }

    /**
     * Only sets the price text; it is independent of the step state and can be called before or
     * after setText.
     */
    public void updatePrice(String price){
        tvUpdatePrice.setText(price);
    }

    /**
     * Only sets the label beside the price; the step views are not touched.
     */
    public void updatePriceName(String stateMoneyName){
        tvPriceName.setText(stateMoneyName);
    }

    /**
     * Needs at least five labels, since indices 0 to 4 are read unconditionally. A null array
     * throws NullPointerException; a shorter array throws ArrayIndexOutOfBoundsException after
     * itemCount and the earlier labels have already changed.
     */
    public void setText(String[] labels){
        itemCount = labels.length;
        tvText1.setText(labels[0]);
        tvText2.setText(labels[1]);
        tvText3.setText(labels[2]);
        tvText4.setText(labels[3]);
        tvText5.setText(labels[4]);
        // Six or more labels choose the six-step form and show reLastItem; exactly five hide it
        // with GONE so it takes no space in the row. Labels past index 5 are never displayed.
        if(labels.length > 5){
            reLastItem.setVisibility(VISIBLE);
            tvText6.setText(labels[5]);
            // State 0 matches no branch in either update method, so these calls change no icon,
            // colour or status text; the steps keep their previous look until a state of 1 or more
            // is passed.
            updateLastStatus(0);
        }else{
            reLastItem.setVisibility(GONE);
            updateStatus(0);
        }
    }

    /**
     * Five-step form. For state n from 1 to 4, steps before n get icon_ywc and #666666, step n
     * gets icon_jxz and the darker #333333, and later steps get icon_wwc and #999999; tvStatus
     * copies label n. For example, state 3 gives ywc, ywc, jxz, wwc, wwc. Step six is never
     * touched, so its views keep whatever updateLastStatus last set.
     */
    public void updateStatus(int state){
        // -1 sets every step to icon_wwc and #999999 but still shows the first label as the
        // status; it differs from 1 only in step one's icon and colour.
        if(state == -1){
            // The status reads the label view's current text, so if setText has not run yet it
            // shows whatever text that view already held.
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_wwc);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#999999"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        }else if(state == 1){
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_jxz);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#333333"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        }else if(state == 2){
            tvStatus.setText(tvText2.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_jxz);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#333333"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        }else if(state == 3){
            tvStatus.setText(tvText3.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_jxz);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#333333"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        }else if(state == 4){
            tvStatus.setText(tvText4.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_jxz);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#333333"));
            tvText5.setTextColor(Color.parseColor("#999999"));
        }else if(state == 5){
            tvStatus.setText(tvText5.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_ywc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Six-step form of the same rule, extended to imIcon6 and tvText6 for states 1 to 6. It has no
     * -1 case, so -1, 0 or any value outside 1 to 6 changes nothing.
     */
    public void updateLastStatus(int state){
        if(state == 1){
            tvStatus.setText(tvText1.getText());
            imIcon1.setImageResource(R.drawable.icon_jxz);
            imIcon2.setImageResource(R.drawable.icon_wwc);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#333333"));
            tvText2.setTextColor(Color.parseColor("#999999"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        }else if(state == 2){
            tvStatus.setText(tvText2.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_jxz);
            imIcon3.setImageResource(R.drawable.icon_wwc);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#333333"));
            tvText3.setTextColor(Color.parseColor("#999999"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        }else if(state == 3){
            tvStatus.setText(tvText3.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_jxz);
            imIcon4.setImageResource(R.drawable.icon_wwc);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#333333"));
            tvText4.setTextColor(Color.parseColor("#999999"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        }else if(state == 4){
            tvStatus.setText(tvText4.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_jxz);
            imIcon5.setImageResource(R.drawable.icon_wwc);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#333333"));
            tvText5.setTextColor(Color.parseColor("#999999"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        }else if(state == 5){
            tvStatus.setText(tvText5.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_jxz);
            imIcon6.setImageResource(R.drawable.icon_wwc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#333333"));
            tvText6.setTextColor(Color.parseColor("#999999"));
        }else if(state == 6){
            tvStatus.setText(tvText6.getText());
            imIcon1.setImageResource(R.drawable.icon_ywc);
            imIcon2.setImageResource(R.drawable.icon_ywc);
            imIcon3.setImageResource(R.drawable.icon_ywc);
            imIcon4.setImageResource(R.drawable.icon_ywc);
            imIcon5.setImageResource(R.drawable.icon_ywc);
            imIcon6.setImageResource(R.drawable.icon_ywc);
            tvText1.setTextColor(Color.parseColor("#666666"));
            tvText2.setTextColor(Color.parseColor("#666666"));
            tvText3.setTextColor(Color.parseColor("#666666"));
            tvText4.setTextColor(Color.parseColor("#666666"));
            tvText5.setTextColor(Color.parseColor("#666666"));
            tvText6.setTextColor(Color.parseColor("#666666"));
        }
    }


}
