/*
 * Lists the cars returned by the car query in a pull-to-refresh list, with a banner slideshow
 * above it, and opens the binding or car detail screen from it. onCreate runs myFindView,
 * myInitData, mySetView and myGetBanner in that order, because the adapter must exist before
 * mySetView attaches it and before a car query result reaches mySetList. Each successful car
 * response rebuilds the shared mListData and appends a null entry, which the adapter draws as the
 * "add car" row. When no cars come back, the list is hidden and the standalone add-car layout is
 * shown instead.
 */
package com.cytador.padd.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.activity.baodan.MyBindingActivity;
import com.cytador.padd.activity.carInfo.CarInfoActivity;
import com.cytador.padd.httpService.MyApiQueryAdvertiseAt;
import com.cytador.padd.httpService.MyApiQueryAt;
import com.cytador.padd.javaBean.MyBannerJavaBean;
import com.cytador.padd.javaBean.MyBannerJavaBean.MyBannerModelsJavaBean;
import com.cytador.padd.javaBean.MyCarInfoJavaBean;
import com.cytador.padd.javaBean.MyCarInfoJavaBean.MyCarContent;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.refreshlistview.PullToRefreshListView;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MyBaseActivity
{
	private TextView								mTv_Title		= null;
	private SlideShowView							mShowView		= null;
	private ArrayList<MyBannerModelsJavaBean>		mBannerList		= null;
	private MyCarAdapterTT							mAdapterTT		= null;
	private List<MyCarInfoJavaBean.MyCarContent>	mListData		= null;
	private PullToRefreshListView					mListView		= null;
	private LinearLayout							mLl_AddCar		= null;

	/**
	 * Request codes that let onActivityResult tell which started screen has returned.
	 */
	private final int								CODE_TO_BINDING	= 2015082701;
	private final int								CODE_TO_CARINFO	= 2015090201;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		myFindView();
		myInitData();
		mySetView();
		myGetBanner();
	}

	@Override
	protected void myFindView()
	{
		mTv_Title = (TextView) findViewById(R.id.activity_main_home_tv_home_position);

		mShowView = (SlideShowView) findViewById(R.id.activity_home_pager);
		mListView = (PullToRefreshListView) findViewById(R.id.activity_home_lv_cars);
		// The car list comes back whole from one query, so load-more stays off and only
		// pull-to-refresh reloads it.
		mListView.setCanLoadMore(false);
		mLl_AddCar = (LinearLayout) findViewById(R.id.activity_home_ll_add_car);
		mLl_AddCar.setOnClickListener(this);
	}

	@Override
	protected void myInitData()
	{
		mBannerList = new ArrayList<MyBannerModelsJavaBean>();
		mListData = new ArrayList<MyCarInfoJavaBean.MyCarContent>();

		// The anonymous adapter wires each car row to open CarInfoActivity and the add-car row to
		// open MyBindingActivity. Both screens are started for a result, so a successful return
		// reloads the list.
		mAdapterTT = new MyCarAdapterTT(mContext, mActivity)
		{

			@Override
			public void mySetOnClick(final MyCarContent itemData, MyCarAdapterItem myBaseAdapterItem, int position)
			{
				myBaseAdapterItem.mLlAll.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(mContext, CarInfoActivity.class);
						// itemData must be Serializable or Parcelable for this putExtra call to
						// compile.
						intent.putExtra("carInfo", itemData);
						MainActivity.this.startActivityForResult(intent, CODE_TO_CARINFO);
					}
				});

			}

			@Override
			public void onAddCar()
			{
				Intent intent = new Intent(mContext, MyBindingActivity.class);
				MainActivity.this.startActivityForResult(intent, CODE_TO_BINDING);
			}

		};

		// Starts the first car query. Its reply arrives through result() in getCarInfo, which
		// fills the adapter created just above.
		getCarInfo();
	}

	@Override
	protected void mySetView()
	{
		mTv_Title.setText("我的爱车" + MyLog.getMyNetStatus());
		mListView.setAdapter(mAdapterTT);

		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Each pull-to-refresh turns load-more off again before reloading the full list.
				mListView.setCanLoadMore(false);
				getCarInfo();

			}
		});
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever of the two was running.
	 */
	private void onLoad()
	{
		mListView.onRefreshComplete();
		mListView.onLoadMoreComplete();
	}

	/**
	 * 获得车辆信息
	 */
	private void getCarInfo()
	{
		new MyApiQueryAt(mContext)
		{
			@Override
			protected void result(String result)
			{
				// onLoad runs before the empty check, so an empty reply still stops the pull
				// indicator.
				onLoad();
				if (!MyString.isEmptyStr(result))
				{

					MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyCarInfoJavaBean>()
					{

						@Override
						public void onSuccess(MyCarInfoJavaBean data)
						{
							switch (data.code)
							{
								case 1:

									// The list is replaced on each reply rather than appended to,
									// so repeated refreshes add no duplicates. For example, two
									// cars give three entries: car, car, null.
									mListData.clear();

									if (data.mapData.arrayList.size() != 0)
									{
										for (MyCarInfoJavaBean.MyCarContent bean : data.mapData.arrayList)
										{
											mListData.add(bean);
										}
									}

									// a trailing null entry is shown as the "add car" row
									if (mListData.size() > 0)
									{
										mListData.add(null);
										mListView.setVisibility(View.VISIBLE);
										mLl_AddCar.setVisibility(View.GONE);
									} else
									{
										// With zero cars no null entry is added. The list is
										// hidden and the standalone add-car layout takes over.
										mListView.setVisibility(View.GONE);
										mLl_AddCar.setVisibility(View.VISIBLE);
									}

									MyLog.d(this, "mListData.size() = " + mListData.size());

									mAdapterTT.mySetList(mListData);

									break;

								default:

									// Any code other than 1 shows the server's error message and
									// leaves the current list as it is.
									MyToast.showToast(data.errorMessage);

									break;
							}
						}

						@Override
						public void onFailure(int errorCode, String errorString)
						{
							MyToast.showToast("获取车辆信息失败！");
						}
					});

				}
			}
		}.execute("");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.activity_home_ll_add_car:
				Intent intent = new Intent(mContext, MyBindingActivity.class);
				startActivityForResult(intent, CODE_TO_BINDING);
				break;

			default:
				break;
		}
	}

	/**
	 * 获得Banner图片链接地址
	 */
	private void myGetBanner()
	{
		// Banners are added to mBannerList without clearing it first. This method is only called
		// once, from onCreate.
		new MyApiQueryAdvertiseAt(mContext)
		{

			@Override
			protected void result(String result)
			{
				if (!MyString.isEmptyStr(result))
				{
					MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBannerJavaBean>()
					{
						@Override
						public void onSuccess(MyBannerJavaBean data)
						{
							MyLog.i(this, "data" + data + String.valueOf(data));
							if (data != null)
							{

								switch (data.code)
								{
									case 1:
										if (data.mapData.arrayList != null)
										{
											MyLog.d(this, "data.models.size() = " + data.mapData.arrayList.size());

											for (MyBannerModelsJavaBean bannerModelsJavaBean : data.mapData.arrayList)
											{
												mBannerList.add(bannerModelsJavaBean);
											}

											mShowView.setList(mBannerList);
										}

										// A null or empty banner list hides the slideshow,
										// including when the reply carried no array at all.
										if (mBannerList == null || mBannerList.size() == 0)
										{
											mShowView.setVisibility(View.GONE);
										} else
										{
											mShowView.setVisibility(View.VISIBLE);
										}

										break;

									default:
										MyToast.showToast(data.errorMessage);
										break;
								}

							}
						}

						@Override
						public void onFailure(int errorCode, String errorString)
						{
							MyLog.i(this, "onFailure————errorCode:" + errorCode + ",errorString:" + errorString);
						}
					});
				}
			}
		}.execute("");
	}

	/**
	 * 车辆绑定回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result reloads the cars. A cancelled return from either screen keeps the
		// current list.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case CODE_TO_BINDING:
					getCarInfo();

					break;

				case CODE_TO_CARINFO:
					getCarInfo();
					break;

				default:
					break;
			}
		}

	}

	@Override
	protected void onResume()
	{
		// Redraws the rows on each resume. The insurance tip text and the expired styling depend
		// on the current time when a row is bound.
		if (mAdapterTT != null)
		{
			mAdapterTT.notifyDataSetChanged();
		}
		super.onResume();
	}

}
