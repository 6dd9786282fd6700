/*
 * A ListView with a header built in code for pull-to-refresh and a footer for load-more. The
 * header is hidden by a negative top padding equal to its height. onTouchEvent tracks a downward
 * drag that starts at the top, moves at half speed through the pull, release and refreshing
 * states, and calls OnRefreshListener when released past the header height. onScroll calls
 * OnLoadMoreListener once the last row is visible, and mBoolLoading blocks repeat calls. Callers
 * must end each cycle with onRefreshComplete or onLoadMoreComplete; otherwise pulls stay ignored
 * or loading never fires again.
 */
package com.zalneria.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneria.color.MyColor;

/**
 * 下拉刷新、滑到底部加载更多的ListView（头部和底部都在代码里生成）
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_DONE = 0;// 不在下拉
    private static final int STATE_PULL = 1;// 下拉刷新
    private static final int STATE_RELEASE = 2;// 松开刷新
    private static final int STATE_REFRESHING = 3;// 正在刷新

    private LinearLayout mLlHeader = null;
    private TextView mTvHeader = null;
    private TextView mTvFooter = null;

    private int mIntHeight = 0;// 头部高度，也是松开刷新的距离（60dp）
    private int mIntState = STATE_DONE;
    private boolean mBoolRecord = false;// 是否在记录下拉
    private float mFloatStartY = 0;
    /**
     * Off by default: the footer stays hidden and no load-more fires until setCanLoadMore(true) is
     * called.
     */
    private boolean mBoolCanLoadMore = false;
    private boolean mBoolLoading = false;

    private OnRefreshListener mOnRefreshListener = null;
    private OnLoadMoreListener mOnLoadMoreListener = null;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 60dp rounded to pixels; at density 3 this is 180px.
        mIntHeight = (int) (60 * density + 0.5f);

        // 头部：固定高度的文字，用负的paddingTop藏起来
        mLlHeader = new LinearLayout(context);
        mTvHeader = new TextView(context);
        mTvHeader.setGravity(Gravity.CENTER);
        mTvHeader.setTextColor(MyColor.colorDarkGray);
        mLlHeader.addView(mTvHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mIntHeight));
        // Added with no data and as not selectable, so it never acts as a clickable item. It is
        // still counted in onScroll's totalItemCount.
        addHeaderView(mLlHeader, null, false);

        // 底部
        mTvFooter = new TextView(context);
        mTvFooter.setGravity(Gravity.CENTER);
        mTvFooter.setTextColor(MyColor.colorDarkGray);
        int padding = (int) (15 * density + 0.5f);
        mTvFooter.setPadding(0, padding, 0, padding);
        LinearLayout llFooter = new LinearLayout(context);
        llFooter.addView(mTvFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(llFooter, null, false);

        // Starts hidden: STATE_DONE forces offset 0, so the top padding is -mIntHeight.
        setHeaderState(STATE_DONE, 0);
        setFooterState();
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mBoolCanLoadMore = canLoadMore;
        // Turning load-more off also clears a pending load, so turning it back on later can fire
        // again.
        if (!canLoadMore) {
            mBoolLoading = false;
        }
        setFooterState();
    }

    public void onRefreshComplete() {
        setHeaderState(STATE_DONE, 0);
    }

    public void onLoadMoreComplete() {
        mBoolLoading = false;
        setFooterState();
    }

    /** offset：头部露出的高度 */
    private void setHeaderState(int state, int offset) {
        mIntState = state;
        switch (state) {
            case STATE_PULL:
                mTvHeader.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mTvHeader.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mTvHeader.setText("正在刷新...");
                // The refreshing state always shows the full header, whatever offset is passed in.
                offset = mIntHeight;
                break;
            default:
                mTvHeader.setText("下拉刷新");
                offset = 0;
                break;
        }
        // Top padding is offset minus height. At density 3 that is -180px when hidden, 0 while
        // refreshing, and up to +180px of extra space when the pull reaches its cap of twice the
        // height.
        mLlHeader.setPadding(0, offset - mIntHeight, 0, 0);
    }

    private void setFooterState() {
        mTvFooter.setVisibility(mBoolCanLoadMore ? View.VISIBLE : View.GONE);
        mTvFooter.setText(mBoolLoading ? "正在加载..." : "加载更多");
    }

    /** 列表是否在最顶部 */
    private boolean isAtTop() {
        // True when the first visible row is position 0 (the header) and its top has not scrolled
        // above the list padding. An empty list also counts as being at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, touches go straight to the list, so a second pull cannot begin until
        // onRefreshComplete.
        if (mIntState != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBoolRecord = isAtTop();
                    mFloatStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 按下落在子项上时，从第一次移动开始记录
                    if (!mBoolRecord && isAtTop()) {
                        mBoolRecord = true;
                        mFloatStartY = ev.getY();
                    }
                    if (mBoolRecord) {
                        // A 400px drag gives an offset of 200. With a height of 180 that is
                        // STATE_RELEASE, and the header padding becomes 200 - 180 = 20px.
                        int offset = (int) ((ev.getY() - mFloatStartY) / 2);// 半速拖动
                        if (offset > 0) {
                            setHeaderState(offset >= mIntHeight ? STATE_RELEASE : STATE_PULL, Math.min(offset, mIntHeight * 2));
                        } else if (mIntState != STATE_DONE) {
                            setHeaderState(STATE_DONE, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A refresh starts only on a real lift, past the threshold, with a listener
                    // set. Cancel, a short pull, or no listener all snap the header back.
                    if (ev.getAction() == MotionEvent.ACTION_UP && mIntState == STATE_RELEASE
                            && mOnRefreshListener != null) {
                        setHeaderState(STATE_REFRESHING, 0);
                        mOnRefreshListener.onRefresh();
                    } else {
                        setHeaderState(STATE_DONE, 0);
                    }
                    mBoolRecord = false;
                    break;
                default:
                    break;
            }
        }
        // The event always reaches ListView as well, so the list still scrolls and handles clicks
        // while the header moves.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到底部时加载更多
        if (mBoolCanLoadMore && !mBoolLoading && mOnLoadMoreListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback, so scroll events during the load do not fire it again.
            mBoolLoading = true;
            setFooterState();
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
