package com.common.myapplibrary.picker;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

/**
 *
 * 用时间选择器
 * showTimePickerView(BarberOrderAddActivity.this, "选择预约时间", new OnTimeSelectListener() {
 *              @Override
 *              public void onTimeSelect(Date date, View v) {
 *              LogUtils.e(DateUtils.formatDate(date, DateUtils.FULL_DATE_FORMAT));
 *             }
 *         });
 * 用一个选择器
 * showOnePickerView(UserVerifyAuthActivity.this, "选择性别", optionItems1, 0, new OnOptionsSelectListener() {
 *             @Override
 *              public void onOptionsSelect(int options1, int option2, int options3, View v) {}
 *         });
 * 用两个选择器
 * showTwoPickerView(UserVerifyAuthActivity.this, "请选择通行方式", optionItems1, optionItems2, 0, 0, new OnOptionsSelectListener() {
 *             @Override
 *             public void onOptionsSelect(int options1, int option2, int options3, View v) {}
 *         });
 */

public class OrdinaryPickerUtils {


    /**
     * 用一个选择器
     *
     * @param context          上下文对象
     * @param title            标题的内容
     * @param pickerViewData   数据源
     * @param initOptions      初始化的position
     * @param onSelectListener 点击回调
     * @param <T>
     */
    public static <T> void showOnePickerView(Context context, String title, List<T> pickerViewData,
                                             int initOptions, OnOptionsSelectListener onSelectListener) {

        // initOptions is an index into pickerViewData. It must be set on the builder, before
        // build().
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, onSelectListener)
                .setTitleText(title)//标题
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .setSelectOptions(initOptions)//选中的值
                .build();
        // Data is attached after build(), and every call builds a new picker.
        pickerView.setPicker(pickerViewData);
        pickerView.show();
    }

    /**
     * 用两个选择器
     *
     * @param context          上下文对象
     * @param title            标题的内容
     * @param pickerViewData1  数据源一
     * @param pickerViewData2  数据源二
     * @param initOptions1     初始的position
     * @param initOptions2     初始的position
     * @param onSelectListener 点击回调
     * @param <T>
     */
    public static <T> void showTwoPickerView(Context context, String title, List<T> pickerViewData1, List<List<T>> pickerViewData2,
                                             int initOptions1, int initOptions2, OnOptionsSelectListener onSelectListener) {
        // initOptions1 indexes pickerViewData1, and initOptions2 indexes the sub-list
        // pickerViewData2.get(initOptions1).
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, onSelectListener)
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setSelectOptions(initOptions1, initOptions2)
                .build();
        // pickerViewData2 needs one sub-list per entry of pickerViewData1. The second column shows
        // the sub-list of the item selected in the first column.
        pickerView.setPicker(pickerViewData1, pickerViewData2);
        pickerView.show();
    }



    /**
     * 选择时间
     * @param context
     */
    public static void showTimePickerView(Context context, String title,OnTimeSelectListener listener) {
        // This uses the builder's default time layout. The title and date are set on the built
        // view, not on the builder.
        TimePickerView pvTime = new TimePickerBuilder(context, listener).build();
        pvTime.setTitleText(title);
        // The picker opens at the current time on every call.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
