/*
 * Shows a grid of picked images followed by one trailing "add" cell until the cap is reached.
 * Tapping the add cell checks camera and storage permissions, asking for them if needed, then
 * opens the multi-picture selector for the slots still free, and its results are appended through
 * addData. Each image cell's delete button removes that image from paths. If the image was remote,
 * its path is first recorded so the caller can read it through getDelPaths. getView rebuilds every
 * cell on each notifyDataSetChanged, so all click listeners capture fresh positions.
 */
package com.common.myapplibrary.selectimage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.myapplibrary.R;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    /**
     * Holds the paths of removed images whose path contains "http". It is only ever added to here,
     * never cleared.
     */
    private List<String> delPaths = new ArrayList<>();//删除的图片
    private Context mContext;
    private int addIconId;
    /**
     * The image cap. When paths reaches this size, the add cell is no longer counted.
     */
    private int max_size;

    public ImagePublishAdapter(Context mContext, int maxSize) {
        this.mContext = mContext;
        this.max_size = maxSize;
        addIconId = R.drawable.icon_addpic_unfocused;
    }

    /**
     * The picked media in display order. getDatas hands out this same list object.
     */
    private List<LocalMedia> paths = new ArrayList<>();

    public void addData(List<LocalMedia> list) {
        paths.addAll(list);
        notifyDataSetChanged();
    }

    public void setAddIconId(int id) {
        addIconId = id;
    }

    public List<LocalMedia> getDatas() {
        return paths;
    }

    /**
     * Example with max_size 9: 3 images give 4 cells, the add cell being at position 3; 9 images
     * give exactly 9 cells and no add cell.
     */
    @Override
    public int getCount() {
        if (paths == null) {
            return 1;
        } else if (paths.size() == max_size) {
            return max_size;
        } else {
            return paths.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // While the add cell is shown it is the last one, at position paths.size(). Example with 3
        // images: position 0 gives paths[0] and position 3 gives null.
        if (paths == null || paths.size() != max_size) {
            return paths != null && position >= 0 && position < paths.size() ? paths.get(position) : null;
        } else {
            return paths.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated on every call and convertView is ignored, so each bind attaches
     * listeners for its own position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_publish, null);
        RelativeLayout relativeLayout = view.findViewById(R.id.layout);
        ImageView imageView = view.findViewById(R.id.item_grid_image);
        ImageView btn_del = view.findViewById(R.id.btn_del);

        if (isShowAddItem(position)) {
            btn_del.setVisibility(View.GONE);
            imageView.setImageResource(addIconId);
        } else {
            btn_del.setVisibility(View.VISIBLE);
            String path;
            // Uses the compressed path for compressed media and the original path otherwise. If
            // that is empty, it falls back to the real path, then to getPath.
            if (paths.get(position).isCompressed()) {
                path = paths.get(position).getCompressPath();
            } else {
                path = paths.get(position).getOriginalPath();
            }
            // 没有压缩或原图路径时，退回到真实路径或原始路径
            if (TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(paths.get(position).getRealPath())) {
                    path = paths.get(position).getRealPath();
                } else {
                    path = paths.get(position).getPath();
                }
            }
            if (path.contains("http")) {
                ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, path, imageView);
            } else {
                ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, "file://" + path, imageView);
            }
            // Sizing is applied only to image cells; the add cell keeps its layout size.
            ViewHeightUtil.setViewSize(mContext, relativeLayout, 100, 100);
        }
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This picks its path differently from display: the compressed path, otherwise
                // getPath, with no original or real path step.
                String path;
                if (paths.get(position).isCompressed()) {
                    path = paths.get(position).getCompressPath();
                } else {
                    path = paths.get(position).getPath();
                }
                if (path.contains("http")) {
                    delPaths.add(path);
                }
                // Removing shifts later items down one index. notifyDataSetChanged rebinds every
                // cell so their listeners get the new positions.
                paths.remove(position);
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add cell opens the selector; taps on image cells do nothing here.
                if (paths.size() == 0 || position == paths.size()) {
                    if (PermissionsUtil.hasPermission(mContext, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Requests only the free slots. Example: max_size 9 with 3 images asks for
                        // at most 6.
                        SelectPicUtils.getInstance(mContext).openMultiplePictureSelector(max_size - paths.size(), null, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                addData(result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        // The context is cast to Activity, so a non-Activity context fails here
                        // when a permission is missing.
                        PermissionsUtil.requestPermission(((Activity) mContext), new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permissions) {
                                SelectPicUtils.getInstance(mContext).openMultiplePictureSelector(max_size - paths.size(), null, new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        addData(result);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                                ToastUtils.showToast("请打开相机权限", Toast.LENGTH_LONG);
                            }
                        }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            }
        });
        return view;
    }

    /**
     * The add cell is the position just past the last image. With no images, position 0 is the add
     * cell.
     */
    private boolean isShowAddItem(int position) {
        int size = paths == null ? 0 : paths.size();
        return position == size;
    }

    public List<String> getDelPaths() {
        return delPaths;
    }
}
