/*
 * Shows a certificate entity's description and its classification list, where each row names a
 * first-level category and its joined sub-categories. The release button opens the certificate
 * editor in "add" mode with the whole entity. The entity comes in through the constructor, is
 * stored in the arguments and is read back in onCreate, so a fragment the system re-creates shows
 * the same data. initView creates the adapter before initData fills it.
 */
package com.obnoria.communityservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.communityservice.BFragment;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.activity.home.EditCertificateActivity;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.entity.CertificateEntity;

public class SelectCertificateFragment extends BFragment {
    @BindView(R.id.rvContent)
    MyRecyclerView rvContent;
    @BindView(R.id.tvTips)
    TextView tvTips;

    /**
     * Read back from the arguments in onCreate; it is null when the fragment was built with a null
     * entity.
     */
    private CertificateEntity entity = null;

    private QyRecyclerviewAdapter<CertificateEntity.ClassifyListBean> adapter;

    /**
     * For the system, which re-creates the fragment and hands back its arguments.
     */
    public SelectCertificateFragment() {
    }

    /**
     * The entity may be null. In that case the tips and list stay empty and the release button
     * does nothing. It is kept in the arguments too, so a re-created fragment has it.
     */
    public SelectCertificateFragment(CertificateEntity entity) {
        this.entity = entity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity is read from the arguments, not taken only from the constructor, so it is the
        // same after the system re-creates the fragment.
        entity = (CertificateEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_select_certificate_layout;
    }

    @Override
    protected void initView() {
        // Rows use table_item_layout; addListener sets how each row is filled.
        adapter = new QyRecyclerviewAdapter(getActivity(), R.layout.table_item_layout);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (entity != null) {
            tvTips.setText(entity.getDescribes());
            adapter.setData(entity.getClassifyList());
        }
    }

    @Override
    protected void addListener() {
        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<CertificateEntity.ClassifyListBean>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder holder, CertificateEntity.ClassifyListBean bean, int position) {
                holder.setText(R.id.tvLeve1, bean.getName());
                String names = "";
                // Sub-category names are joined with "、", so sons "A" and "B" give "A、B". An empty
                // son list leaves the second column blank.
                for (CertificateEntity.ClassifyListBean.SonListBean son : bean.getSonList()) {
                    if (TextUtils.isEmpty(names)) {
                        names = son.getName();
                    } else {
                        names = names + "、" + son.getName();
                    }
                }
                holder.setText(R.id.tvLeve2, names);
                // Only the first row shows the header block, so the list reads as a table with one
                // heading row.
                if (position == 0) {
                    holder.setVisibility(R.id.llHead, View.VISIBLE);
                    holder.setVisibility(R.id.llContent, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.llHead, View.GONE);
                    holder.setVisibility(R.id.llContent, View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.btnRelease})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnRelease:
                // The editor opens only with an entity and a non-null classification list;
                // otherwise the tap does nothing.
                if (entity != null && entity.getClassifyList() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "add");
                    bundle.putSerializable("data", entity);
                    mystartActivity(EditCertificateActivity.class, bundle);
                }
        }
    }
}
