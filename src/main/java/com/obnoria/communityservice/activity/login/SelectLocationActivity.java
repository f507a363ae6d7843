/*
 * Lets the user pick a residential area near the device location and returns the choice to the
 * caller. initData takes an optional search name from the intent and asks the location helper for
 * a fix. Each non-null fix stores lat/lon and calls getPlotInfoList, which also runs when the
 * keyboard's search action fires. That request sends the current lat, lon and name, then fills the
 * adapter on the main thread. The item binder formats distances and makes tapping a row finish the
 * screen with result code 101 and the area's name, address and id. lat, lon and name are shared
 * between the location callback, search and the request.
 */
package com.obnoria.communityservice.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.obnoria.communityservice.BActivity;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.adapter.OnRecyclerViewItemBindView;
import com.obnoria.communityservice.adapter.QyRecyclerViewHolder;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;
import com.obnoria.communityservice.api.ServerInfoInterface;
import com.obnoria.communityservice.entity.PlotInfoListEntity;
import com.obnoria.communityservice.util.MapLocationUtils;
import com.obnoria.communityservice.util.SoftInputUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SelectLocationActivity extends BActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.reContent)
    MyRecyclerView reContent;
    /**
     * Empty strings until a fix arrives, so the request always has all three keys present.
     */
    private String lat="";
    private String lon="";
    private String name="";
    private  QyRecyclerviewAdapter<PlotInfoListEntity> adapter;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // The adapter is created here because addListener installs its item binder, so initView
        // must run before addListener.
        adapter=new QyRecyclerviewAdapter<PlotInfoListEntity>(this,R.layout.item_layout_location);
        reContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {



          // A caller may pass "name" to prefill the search box. Without extras, name stays empty
          // and the first request after a fix searches by location only.
          Bundle bundle=  getIntent().getExtras();

          if (bundle!=null){
              name=  bundle.getString("name","");
              etSerch.setText(name);
          }

      // A location is required before the first list request; a null location is ignored and no
      // request is made.
      MapLocationUtils.getInstance(SelectLocationActivity.this).requestLocation(new TencentLocationListener() {
          @Override
          public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

              if (tencentLocation == null) {

                  return;
              }

              // Concatenating with an empty string turns the double coordinates into their decimal
              // text for the query map.
              lat=tencentLocation.getLatitude()+"";
              lon=(tencentLocation.getLongitude()+"");
            getPlotInfoList();





          }

          @Override
          public void onStatusUpdate(String s, int i, String s1) {

          }
      });


    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves the
                // default editor behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    search();
                    return true;
                }
                return false;
            }
        });

        adapter.setOnRecyclerViewItemBindView(new OnRecyclerViewItemBindView<PlotInfoListEntity>() {
            @Override
            public void setItemBindViewHolder(QyRecyclerViewHolder viewHodler, PlotInfoListEntity bean, int position) {
                viewHodler.setText(R.id.tvName,bean.getName());
                viewHodler.setText(R.id.tvAddress,bean.getAddress());

                // The server distance is treated as metres in text form. For example, "850" shows
                // as "850.0m" and "1500" shows as "1.50km". Exactly "1000" stays "1000.0m" because
                // the test is strictly greater. Empty or null text is shown unchanged, and text
                // that is not a number makes parseFloat throw.
                String distance=bean.getDistance();
                if (!TextUtils.isEmpty(distance)){
                    float distanceF=Float.parseFloat(distance);
                     distance= distanceF +"m";
                     if (distanceF>1000){

                         distance= String.format("%.2f",(distanceF/1000))+"km";
                     }


                }
                viewHodler.setText(R.id.tvDistance,distance);

                viewHodler.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picked area's name, address and plot id go back to the caller under
                        // the keys "area", "address" and "id".
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putString("area",bean.getName());
                        bundle.putString("address",bean.getAddress());
                        bundle.putString("id",bean.getPlotId());
                        intent.putExtras(bundle);

                        // The result is set before leaving so it is delivered when the activity
                        // finishes.
                        setResult(101,intent);
                        onBackPressed();

                    }
                });

            }
        });


    }

    private void search() {

        SoftInputUtils.hideSoftInput(this,etSerch);

        // Trimmed text replaces name, so clearing the box searches by location alone. lat and lon
        // keep the last fix, or stay empty if no fix has arrived.
        name=etSerch.getText().toString().trim();

        getPlotInfoList();
    }


    /**
     * 获取周围小区
     */
    private void getPlotInfoList() {

        // A new service proxy is built for each call from the shared Retrofit instance.
        ServerInfoInterface serverInfoInterface=NetWorkManager.getInstance(SelectLocationActivity.this).retrofit.create(ServerInfoInterface.class);

        HashMap<String,String> map=new HashMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("name",name);
        // The request runs on the io scheduler and callbacks come back on the main thread, so the
        // adapter and toasts are touched only on the UI thread.
        serverInfoInterface.getPlotInfoList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<PlotInfoListEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        SelectLocationActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<PlotInfoListEntity>> listHttpResult) {

                        // Only a state of "200" counts as success. Any other state shows the
                        // server message and leaves the current list untouched, as does null data.
                        if (!"200".equals(listHttpResult.getState())){
                            ToastUtils.showToast(listHttpResult.getMsg(),Toast.LENGTH_LONG);
                            return;
                        }

                        if (listHttpResult.getData()==null){
                            return;
                        }
                        adapter.setData(listHttpResult.getData());


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator; the list keeps its
                        // previous contents and no message is shown.
                        SelectLocationActivity.this.stopLoading();
                    }
                    @Override
                    public void onComplete() {
                        SelectLocationActivity.this.stopLoading();
                    }
                });


    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // Finishing directly sets no result, so the caller receives no area.
                finish();
                break;
            default:
                break;
        }
    }
}
