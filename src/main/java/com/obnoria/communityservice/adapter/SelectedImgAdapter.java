/*
 * Shows picked images in a three-column RecyclerView grid that ends in an add cell, lets the user
 * add images through a multi-picker, remove them with a delete button and open a full-screen
 * preview. The backing list of strings ends with a fixed marker string standing for the add cell.
 * convert draws that entry with the upload drawable, and getItemCount hides it once the list holds
 * the maximum number of images. Cell size is unknown at construction, so a one-shot pre-draw
 * listener on the RecyclerView sizes the cells from its measured width and rebinds. Callers read
 * the chosen paths with getUrlData, which drops the marker.
 */
package com.obnoria.communityservice.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obnoria.communityservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示、选择
 */
public class SelectedImgAdapter extends CommonRecyclerAdapter<String> {

    /**
     * gridWidth and gridHeight stay 0 until the pre-draw listener runs. gridSpacing is read as dp
     * and turned into pixels there.
     */
    private int gridWidth, gridHeight, totalWidth,gridSpacing,max;//最多可选图片数加一（含占位图）
    private int uploadImg;
    private float ratio;//高度与宽度的比率

    /**
     * Defaults to at most 9 images with square cells.
     */
    public SelectedImgAdapter(Context context,final RecyclerView recyclerView) {
        this(context,recyclerView, 9);
    }

    /**
     *
     * @param context
     * @param recyclerView
     * @param widthRatio 宽度占的比列
     * @param heightRatio 高度占的比例
     */
    public SelectedImgAdapter(Context context,RecyclerView recyclerView,int widthRatio,int heightRatio) {
        // The ratio is set here, after construction, but it is only read when the pre-draw
        // listener runs. So it still shapes the first real layout.
        this(context,recyclerView,9);
        setRatio(widthRatio,heightRatio);
    }

    /**
     *
     * @param context
     * @param recyclerView
     * @param max 最大可以添加多少张图片
     */
    public SelectedImgAdapter(Context context, final RecyclerView recyclerView, final int max) {
        // Starts from an empty list owned by the adapter, so appending the marker below never
        // touches a caller's list.
        super(context, new ArrayList<String>(), R.layout.layout_item_selected_img);

        gridWidth = gridHeight = 0;
        gridSpacing = 0;
        totalWidth = 0;
        // The extra slot is for the marker. For max 9 the list can hold 10 entries: 9 images plus
        // the add cell.
        this.max = max+1;
        this.ratio = 1;
        uploadImg = R.drawable.icon_addpic_unfocused;
        // The marker goes in first. Every later insert goes before it, so it stays the last
        // element.
        getData().add("\u5360\u4f4d\u56fe");
        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The measured width is 0 before the first layout pass, so the listener stays
                // registered and retries on each pre-draw until a real width exists.
                if(recyclerView.getMeasuredWidth()>0){
                    gridSpacing = DisplayUtil.dip2px(context,gridSpacing);
                    totalWidth = recyclerView.getMeasuredWidth();
                    // Three columns share the width with two gaps. For a width of 1080 px and no
                    // spacing, each cell is 360 px wide.
                    gridWidth = (totalWidth-gridSpacing*2)/3;
                    if(1.0f==ratio){
                        gridHeight = gridWidth;
                    }else{
                        gridHeight = (int) (ratio * gridWidth);
                    }
                    // Cells bound earlier got zero size. Rebinding applies the computed size, and
                    // the listener then removes itself so the sizes are computed once.
                    notifyDataSetChanged();
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current draw pass, including the passes made while
                // the width is still 0.
                return false;
            }
        });
    }

    /**
     * 设置宽度与高度的比列
     * @param widthRatio 宽度
     * @param heightRatio 高度
     */
    public void setRatio(int widthRatio,int heightRatio) {
        // The ratio is height over width. setRatio(4,3) gives 0.75, so a 360 px cell is 270 px
        // tall.
        this.ratio = heightRatio*1.0f/widthRatio;
    }

    @Override
    public void setData(List<String> data) {
        // The marker is appended to the caller's own list before it is handed on. A null list is
        // passed through with no marker.
        if(null!=data)
            data.add("\u5360\u4f4d\u56fe");
        super.setData(data);
    }

    @Override
    public int getItemCount() {
        // With max 9 the field is 10. When the list holds 9 images plus the marker, only 9 cells
        // are reported, so the add cell disappears.
        if(max == getData().size()){
            return max - 1;
        }
        return getData().size();
    }

    @Override
    public void convert(final CommonRecyclerHolder holder, final String item) {
        final LinearLayout layout = holder.getView(R.id.layout);
        // The layout params are rewritten on every bind, so each rebind picks up new grid sizes.
        layout.getLayoutParams().width = gridWidth;
        layout.getLayoutParams().height = gridHeight;


        ImageView btnDel = holder.getView(R.id.btnDel);
        // The marker entry shows the upload drawable, and its delete button is hidden. Any other
        // entry is loaded as an image URL or path.
        if("\u5360\u4f4d\u56fe".equals(item)){
            holder.setImageResource(R.id.ivImg,uploadImg);
            btnDel.setVisibility(View.INVISIBLE);
        }else{
            holder.setImageByUrl(R.id.ivImg,item);
            btnDel.setVisibility(View.VISIBLE);
        }
        // One listener serves both the cell and its delete button. The position comes from the
        // holder at click time, not at bind time.
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
            @Override
            public void onClick(View v, int position, Object data) {
                switch (v.getId()){
                    case R.id.btnDel:
                        removeData(position);
                        break;
                    case R.id.layout:
                        // Tapping the add cell opens the picker. Tapping an image opens the
                        // preview at its adapter position, which matches its index in getUrlData
                        // because the marker is last.
                        if("\u5360\u4f4d\u56fe".equals(item)){
                            selectedImg();
                        }else{
                            perviewImg(position,getUrlData());
                        }
                        break;
                }
            }
        },R.id.layout,R.id.btnDel);
    }

    /**
     * 选择图片
     */
    private void selectedImg(){
        // The picker limit is the number of free slots. With max 9 (field 10) and 2 images plus
        // the marker, 10 - 3 = 7 more can be chosen.
        SelectPicUtils.getInstance(mContext).openMultiplePictureSelector(max - getData().size(), null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                List<String> list = new ArrayList<>();
                for(LocalMedia media:result){
                    if(media.isCompressed()) {
                        list.add(media.getCompressPath());
                    }else{
                        // A compressed file path is preferred. Otherwise API 29 and above use the
                        // picker's copied path, and older versions use the raw path.
                        list.add(Build.VERSION.SDK_INT >= 29 ? media.getAndroidQToPath() : media.getPath());
                    }
                }
                // The new paths are inserted just before the marker, keeping the add cell at the
                // end.
                getData().addAll(getData().size()-1,list);
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 查看大图
     * @param position
     * @param photoList
     */
    private void perviewImg( int position,List<String> photoList){
        // The preview opens at the tapped index and can be closed by dragging down or up.
        ImagePreview
                .getInstance()
                .setContext(mContext)
                .setIndex(position)
                .setImageList(photoList)
                .setEnableUpDragClose(true)
                .setEnableDragClose(true)
                .start();
    }

    /**
     * Deletes all files in the picker's cache directory through SelectPicUtils.
     */
    public void delCache(){
        SelectPicUtils.getInstance(mContext).deleteAllCacheDirFile();
    }

    /**
     * 获取所有地址
     * @return
     */
    public List<String> getUrlData(){
        // This works on a copy, so the adapter's own list keeps its marker. remove(Object) drops
        // only the first match, and the result keeps the on-screen order.
        List<String> list = new ArrayList<>();
        list.addAll(getData());
        list.remove("\u5360\u4f4d\u56fe");
        return list;
    }

    /**
     * The new drawable only shows on the next bind of the add cell.
     */
    public void setUploadImg(int uploadImg){
        this.uploadImg = uploadImg;
    }


}
