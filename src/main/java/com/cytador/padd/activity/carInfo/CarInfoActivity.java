/*
 * Shows one bound car, which arrives as a serialized MyCarContent extra, as text, a QR code and a
 * tip about its washes and discounts. onCreate reads the extra first, then draws the QR code from
 * the car id and fills the text views. The same extra supplies the insurance id, which is later
 * sent when unbinding. The right title button opens a confirmation dialog whose blurred-style
 * background is a snapshot of the root layout, taken on its first draw. A successful unbind
 * returns RESULT_OK and finishes the activity, and the bottom button opens FactoryActivity.
 */
package com.cytador.padd.activity.carInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cytador.padd.R;
import com.cytador.padd.activity.factory.FactoryActivity;
import com.cytador.padd.httpService.MyApiUnBindAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.cytador.padd.javaBean.MyCarInfoJavaBean;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.color.MyColor;
import com.zalneria.density.DensityUtil;
import com.zalneria.dialog.MyBuilderText;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.zxing.EncodingHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息界面
 */

public class CarInfoActivity extends MyBaseActivity {

    private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
    private LinearLayout mLlAll = null;
    private ImageView mIvBarCode = null;
    private TextView mTv_Car = null;
    private TextView mTv_CarId = null;
    private TextView mTv_InsuranceId = null;
    private Button mBtnNext = null;
    private TextView mTv_Tips = null;
    /**
     * Snapshot of the whole screen, taken in onPreDraw; it stays null until the layout has drawn
     * once, and the unbind dialog uses it as its background.
     */
    private Bitmap mBitmapBg = null;

    private MyCarInfoJavaBean.MyCarContent myCarContent = null;

    /**
     * These default to empty strings and zeros, so a missing extra leaves the screen blank and
     * skips the QR code instead of failing on null.
     */
    private String mStr_CarCard = "";
    private String mStr_CarId = "";
    private String mStr_InsuranceId = "";
    private int mInt_remainWash;
    private float mFloat_weixiu;
    private float mFloat_baoyang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        myFindView();
        myInitData();
        getBarCode();
        mySetView();
    }

    @Override
    protected void myFindView() {
        myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,
                R.id.activity_car_info_include_title) {
            @Override
            protected String setTitle() {
                return "车辆信息";
            }
        };
        myIncludeTitle2Btn1Tv.myFindView();
        mLlAll = (LinearLayout) findViewById(R.id.activity_car_info_ll_all);
        mIvBarCode = (ImageView) findViewById(R.id.activity_car_info_iv_ma);
        mTv_Car = (TextView) findViewById(R.id.activity_car_info_iv_carId);
        mTv_CarId = (TextView) findViewById(R.id.activity_car_info_tv_carPZ);
        mTv_InsuranceId = (TextView) findViewById(R.id.activity_car_info_tv_BD);
        mBtnNext = (Button) findViewById(R.id.activity_car_info_next_btn);
        mBtnNext.setOnClickListener(this);
        mTv_Tips = (TextView) findViewById(R.id.activity_car_info_tv_tips);
        // The listener removes itself first so the snapshot is taken only on the first pre-draw
        // pass. Returning true lets that frame draw normally.
        mLlAll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLlAll.getViewTreeObserver().removeOnPreDrawListener(this);
                mLlAll.buildDrawingCache();
                mBitmapBg = mLlAll.getDrawingCache();
                return true;
            }
        });
    }

    @Override
    protected void myInitData() {
        // The cast needs the caller to have put a MyCarContent under the key "carInfo"; if the key
        // is absent, the null check below keeps the defaults.
        myCarContent = (MyCarInfoJavaBean.MyCarContent) getIntent()
                .getSerializableExtra("carInfo");
        if (myCarContent != null) {
            mStr_CarCard = myCarContent.carCard;
            mStr_CarId = myCarContent.carId;
            mStr_InsuranceId = myCarContent.insuranceId;
            mInt_remainWash = myCarContent.remianWash;
            mFloat_weixiu = myCarContent.repairDiscount;
            mFloat_baoyang = myCarContent.maintainDiscount;

        }
    }

    /**
     * Needs myInitData to have run first, because it reads mStr_CarId.
     */
    private void getBarCode() {
        // JsonObject对象
        JSONObject jsonObject = new JSONObject();
        try {
            // The QR payload is a JSON object with one key, for example {"carId":"A1"}.
            jsonObject.put("carId", mStr_CarId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // No QR code is drawn when the car id is empty, for example when there was no extra; the
        // image view then keeps whatever its layout sets.
        if (!mStr_CarId.equals("")) {
            // 根据字符串生成二维码图片并显示在界面上，第二个参数为图片的大小
            try {
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
                        jsonObject.toString(), DensityUtil.dip2px(mContext, 245.0F));
                mIvBarCode.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 245 dp at a density
     * of 1.5 gives 367.5 + 0.5 = 368.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void mySetView() {
        // mTv_Car shows the car id and mTv_CarId shows carCard; the field names do not match these
        // values.
        mTv_Car.setText(mStr_CarId);
        mTv_CarId.setText(mStr_CarCard);
        mTv_InsuranceId.setText(mStr_InsuranceId);
        // The discounts are multiplied by 10 to give the 折 figure: a value of 0.5 prints as
        // "5.0折", because float concatenation keeps one decimal.
        mTv_Tips.setText("免费洗车剩余" + mInt_remainWash + "次" + "，"
                + "另享维修" + mFloat_weixiu * 10 + "折，"
                + "保养" + mFloat_baoyang * 10 + "折优惠");
        myIncludeTitle2Btn1Tv.getRightBtn().setText("解除绑定");
        myIncludeTitle2Btn1Tv.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MyBuilderText myBuilderText = new MyBuilderText(mContext, mBitmapBg) {
                    @Override
                    public MyBuilderText.ItemDataMyBuilderText setItemDataMyBuilderText() {
                        MyBuilderText.ItemDataMyBuilderText builderText = new MyBuilderText.ItemDataMyBuilderText();
                        builderText.myTitle = "解除绑定";
                        builderText.myMsg = "确定要解除与这辆车的绑定么？";
                        builderText.myOk = "点错了";
                        builderText.myCancel = "确认解除";
                        return builderText;
                    }
                };
                // Unbinding is wired to the negative button, whose label comes from myCancel
                // ("确认解除"). The positive button, labelled "点错了", gets no listener and only closes
                // the dialog.
                myBuilderText.setCancelable(true).setNegativeButton(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 解除绑定
                                new MyApiUnBindAt(mContext) {
                                    @Override
                                    protected void result(String result) {
                                        // An empty response ends silently, with no toast, and the
                                        // screen stays open.
                                        if (!MyString.isEmptyStr(result)) {
                                            MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {
                                                @Override
                                                public void onSuccess(MyBaseJavaBean data) {
                                                    switch (data.code) {
                                                        case 1:
                                                            // 解除绑定成功
                                                            MyToast.showToast("解绑成功");
                                                            // RESULT_OK lets the caller know the binding is gone
                                                            // before this screen closes.
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                            break;
                                                        default:
                                                            // 解除绑定失败
                                                            MyToast.showToast(data.errorMessage);
                                                            break;
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int errorCode, String errorString) {
                                                    MyToast.showToast("解绑失败！");
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    protected Map<String, Object> getMapRequest() {
                                        Map<String, Object> paramter = new HashMap<String, Object>();
                                        paramter.put("uid", MyAppLication.getUuId());
                                        paramter.put("token", MyAppLication.getToKen());
                                        // The unbind request is keyed by the insurance id taken
                                        // from the extra, not by the car id.
                                        paramter.put("insuranceId", mStr_InsuranceId);
                                        return paramter;
                                    }
                                }.execute("");
                            }
                        }).setPositiveButton(null).create().show();
                // The text colours are set after show(), through fields of the dialog's view
                // holder, so that holder must be filled by the time create() and show() return.
                myBuilderText.mItemViewMyBuilderText.myTvCancel.setTextColor(MyColor.colorDarkGray);
                myBuilderText.mItemViewMyBuilderText.myTvOK.setTextColor(MyColor.colorAmber);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_car_info_next_btn:
                // FactoryActivity is started with no extras and without waiting for a result.
                Intent intent = new Intent(mContext, FactoryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
