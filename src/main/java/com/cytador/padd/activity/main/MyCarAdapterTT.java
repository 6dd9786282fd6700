/*
 * Binds car entries to rows and always treats the last entry of mList as the "add car" row,
 * whatever it holds. mySetList swaps in a new list, cut down to mIntPicMaxCount entries when a cap
 * is set, and then redraws. mySetView turns each car's insurance deadline, wash counts and
 * discounts into tips, ring progress and discount text. Subclasses must supply onAddCar, and can
 * supply the row click wiring through mySetOnClick.
 */
package com.cytador.padd.activity.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytador.padd.R;
import com.cytador.padd.javaBean.MyCarInfoJavaBean;
import com.cytador.padd.javaBean.MyCarInfoJavaBean.MyCarContent;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;
import com.zalneria.MyBaseAdapter.MyBaseAdapterTT;
import com.zalneria.Times.MyTimes;
import com.zalneria.color.MyColor;
import com.zalneria.string.MyString;

import java.util.ArrayList;
import java.util.List;

public abstract class MyCarAdapterTT extends MyBaseAdapterTT<MyCarAdapterItem, MyCarContent>
{
	/**
	 * -1 means no cap. Within this class it is never changed, so setMaxList always returns the
	 * list as passed. With a cap of 3, a list of 5 would keep entries 0 to 2, which would also
	 * drop the trailing add-car entry.
	 */
	private   int mIntPicMaxCount = -1;

	public MyCarAdapterTT(Context mContext, Activity mActivity)
	{
		super(mContext, mActivity);
	}

	/** 设置整个Adapter里面的集合 */
	@Override
	public void mySetList(List<MyCarContent> list)
	{
		if (list != null)
		{
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}

	}

	/** 设置显示集合的最大数 */
	private List<MyCarContent> setMaxList(List<MyCarContent> list)
	{
		if (mIntPicMaxCount != -1)
		{
			ArrayList<MyCarContent> tempList = new ArrayList<MyCarContent>();
			for (int i = 0; i < list.size(); i++)
			{
				if (i < mIntPicMaxCount)
				{
					tempList.add(list.get(i));
				}
			}
			return tempList;
		} else
		{
			return list;
		}

	}

	@Override
	protected View myInitItem(final int position, View convertView)
	{
		View view = null;
		// Every position before the last is a car row. The last position is the add-car row. For
		// example, with size 3 (two cars and a null), positions 0 and 1 are cars and position 2 is
		// the add row.
		if (position < mList.size() - 1)
		{
			MyCarAdapterItem myBaseAdapterItem = new MyCarAdapterItem(mContext);
			view = myBaseAdapterItem.myFindView(position, convertView);
			setBaseItemT(myBaseAdapterItem, position, view);
		} else
		{
			// 最后一项
			ViewHolder holder = new ViewHolder();
			// The add-car row is inflated with no parent. Its holder is not stored as a tag and
			// lives only in this call.
			view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_add_car, null);
			holder.ll_all = (LinearLayout) view.findViewById(R.id.listview_item_add_car_ll_all);

			holder.ll_all.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onAddCar();
				}
			});
		}

		return view;
	}

	/**
	 * This overload takes the base item type and is empty. The typed mySetView below does the
	 * binding.
	 */
	protected void mySetView(MyBaseAdapterItem myBaseAdapterItem, int position)
	{

	}

	protected void mySetOnClick(MyBaseAdapterItem myBaseAdapterItem, int position)
	{

	}

	@Override
	public void myAddListData(int pages)
	{

	}

	@Override
	public void mySetView(MyCarInfoJavaBean.MyCarContent itemData, MyCarAdapterItem myBaseAdapterItem, int position)
	{
		boolean isOutOfDate = false;

		// When MyTimes.isMonthsOut is true for a 3-month window, the tip bar is shown. A deadline
		// earlier than now counts as expired, and any other deadline gets a countdown in days.
		if (MyTimes.isMonthsOut(itemData.insuranceDeadline, 3))
		{
			myBaseAdapterItem.mLlTips.setVisibility(View.VISIBLE);

			if (itemData.insuranceDeadline < System.currentTimeMillis())
			{
				// 已过期
				isOutOfDate = true;
				myBaseAdapterItem.mTvTips.setBackgroundColor(0xFFe55329);
				myBaseAdapterItem.mTvTips.setTextColor(MyColor.colorWhite);
				myBaseAdapterItem.mTvTips.setText("你的保险已经到期，所有优惠均不可用");
			} else
			{
				myBaseAdapterItem.mTvTips.setBackgroundColor(0xFFfff3e5);
				myBaseAdapterItem.mTvTips.setTextColor(MyColor.colorDarkGray);
				myBaseAdapterItem.mTvTips.setText(MyTimes.getDaysFromMillis(itemData.insuranceDeadline) + "天后保险到期，为免不必要的麻烦，请尽快联系平安");
			}
		} else
		{
			myBaseAdapterItem.mLlTips.setVisibility(View.GONE);
		}

		// Expired cars get grey sale blocks and a grey ring. Otherwise the defaults from
		// myFormatView stay in place.
		if (isOutOfDate)
		{
			myBaseAdapterItem.mLlWeixiu.setBackgroundResource(R.drawable.sy_sale_bg_unsel);
			myBaseAdapterItem.mLlBaoyang.setBackgroundResource(R.drawable.sy_sale_bg_unsel);

			myBaseAdapterItem.mRpb.setColors(0xFFe5e4e2, 0xFFe5e4e2, 0xFFe5e4e2);
		}

		// A negative remaining count leaves both the count text and the ring unset. Progress is
		// the used share in percent: total 10 and remaining 4 give (10-4)*100/10 = 60. A total of
		// 0 gives 100, and a remaining count above the total, such as 8 of 5, gives -60, which is
		// forced to 100.
		if (itemData.remianWash >= 0)
		{
			myBaseAdapterItem.mTvTimes.setText(itemData.remianWash + "次");

			int process;
			if (itemData.totalWash != 0)
			{
				process = (itemData.totalWash - itemData.remianWash) * 100 / itemData.totalWash;
			} else
			{
				process = 100;
			}

			if (process < 0)
			{
				process = 100;
			}

			myBaseAdapterItem.mRpb.setProgress(process);
		}

		// A factor of 1.0 means no discount and shows "无" with "折扣". Any other factor is shown
		// multiplied by ten, so 0.8f prints as "8.0".
		if (itemData.repairDiscount == 1.0f)
		{
			myBaseAdapterItem.mTvWeixiu.setTextSize(15f);
			myBaseAdapterItem.mTvWeixiu.setText("无");
			myBaseAdapterItem.mTvWeixiu1.setText("折扣");
		} else
		{
			myBaseAdapterItem.mTvWeixiu.setText((itemData.repairDiscount * 10) + "");
		}

		if (itemData.maintainDiscount == 1.0f)
		{
			myBaseAdapterItem.mTvBaoyang.setTextSize(15f);
			myBaseAdapterItem.mTvBaoyang.setText("无");
			myBaseAdapterItem.mTvBaoyang1.setText("折扣");
		} else
		{
			myBaseAdapterItem.mTvBaoyang.setText((itemData.maintainDiscount * 10) + "");
		}

		// The insurance deadline is always shown as a calendar date in the year-month-day pattern.
		myBaseAdapterItem.mTvDeadline.setText(MyTimes.getCalendarFromMillis(itemData.insuranceDeadline, "yyyy年MM月dd日"));

		// An empty plate string leaves the plate text as it was laid out.
		if (!MyString.isEmptyStr(itemData.carCard))
		{
			myBaseAdapterItem.mTvCarId.setText(itemData.carCard);
		}

	}

	@Override
	public void myAddPageData(int dataPageSize)
	{

	}

	public class ViewHolder
	{
		public LinearLayout	ll_all;
	}

	/**
	 * Called when the add-car row is clicked. MainActivity uses it to open the binding screen.
	 */
	public abstract void onAddCar();

}
