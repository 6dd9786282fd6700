/*
 * Holds the views of one car row, inflated from listview_my_car and looked up once in myFindView.
 * myFindView then applies default styling, which MyCarAdapterTT.mySetView overrides for each car
 * as needed. The public fields are read directly by the adapter and by MainActivity, which sets
 * the row click on mLlAll.
 */
package com.cytador.padd.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.widget.RoundProgressBar;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;
import com.zalneria.color.MyColor;

public class MyCarAdapterItem extends MyBaseAdapterItem
{
	/** 最外层的布局 */
	public RelativeLayout	mLlAll				= null;

	/** 维修的整块布局 */
	public RelativeLayout	mLlWeixiu			= null;
	/** 保养的整块布局 */
	public RelativeLayout	mLlBaoyang			= null;

	/** 车牌号码 */
	public TextView			mTvCarId			= null;

	/** 剩余次数的圆角进度条 */
	public RoundProgressBar	mRpb				= null;
	/** 剩余次数 */
	public TextView			mTvTimes			= null;

	/** 维修折扣 */
	public TextView			mTvWeixiu			= null;
	/** 保养折扣 */
	public TextView			mTvBaoyang			= null;
	/** 截止期限 */
	public TextView			mTvDeadline			= null;
	/** Tips */
	public LinearLayout		mLlTips				= null;
	/** Tips内容 */
	public TextView			mTvTips				= null;
	
	/** 维修折扣 */
	public TextView			mTvWeixiu1			= null;
	/** 保养折扣 */
	public TextView			mTvBaoyang1			= null;

	public MyCarAdapterItem(Context mContext)
	{
		super(mContext);
	}

	@Override
	public View myFindView(int position, View convertView)
	{
		// A fresh layout is inflated on every call, and convertView is not reused. Because of
		// this, each row starts from the defaults set in myFormatView.
		View view = myGetResourceLayou(R.layout.listview_my_car);
		mLlAll = (RelativeLayout) view.findViewById(R.id.listview_item_car_rl_all);
		mLlWeixiu = (RelativeLayout) view.findViewById(R.id.rl_weixiu);
		mLlBaoyang = (RelativeLayout) view.findViewById(R.id.rl_baoyang);
		mTvCarId = (TextView) view.findViewById(R.id.item_tv_car_id);
		mRpb = (RoundProgressBar) view.findViewById(R.id.item_round_pb);
		mTvTimes = (TextView) view.findViewById(R.id.item_tv_left_time);
		mTvWeixiu = (TextView) view.findViewById(R.id.my_car_weixiu);
		mTvBaoyang = (TextView) view.findViewById(R.id.my_car_baoyang);
		mTvDeadline = (TextView) view.findViewById(R.id.item_tv_time);
		mLlTips = (LinearLayout) view.findViewById(R.id.item_ll_tips);
		mTvTips = (TextView) view.findViewById(R.id.item_tv_tips);
		mTvWeixiu1 = (TextView) view.findViewById(R.id.my_car_weixiu_zc);
		mTvBaoyang1 = (TextView) view.findViewById(R.id.my_car_baoyang_zc);
		// The tag ties the row view back to this holder.
		view.setTag(this);

		myFormatView();

		return view;
	}

	/**
	 * Sets the defaults: highlighted sale backgrounds, 32-size discount text, the three-colour
	 * ring and the "折" suffix. The adapter later changes these to grey, or to "无"/"折扣", for
	 * expired or undiscounted cars. No reset is needed, because every row is built anew.
	 */
	@Override
	public void myFormatView()
	{
		mLlWeixiu.setBackgroundResource(R.drawable.sy_sale_bg);
		mLlBaoyang.setBackgroundResource(R.drawable.sy_sale_bg);

		mTvWeixiu.setTextSize(32);
		mTvBaoyang.setTextSize(32);

		mRpb.setColors(0xFFcff738, 0xFFfad961, MyColor.colorAmber);

		mTvWeixiu1.setText("折");
		mTvBaoyang1.setText("折");
	}

}
