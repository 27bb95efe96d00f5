/*
 * Shows a grid of categories, each row with a background image and a class name, from a list that
 * may be null and may be replaced with setData. Rows are inflated from item_grid_apps and scaled
 * by the screen adaptation tool before their views are looked up once in ViewHolder. Each bound
 * row is made focusable, tagged with its position and wired to the OnClickListener set by the
 * caller.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.bean.home.GetClassListBean;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.List;

public class AppBeanAdapter extends RecyclerView.Adapter<AppBeanAdapter.ViewHolder> {

    private static final String TAG = "AppBeanAdapter";

    /**
     * The list may be null: getItemCount then reports 0, so no row is bound against it.
     */
    private List<GetClassListBean.DataBean> mList;
    private Context context;
    private LayoutInflater inflater;
    private OnItemSelectedListener mItemSelectedListener;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private int currentPosition;

    public AppBeanAdapter(Context context, List<GetClassListBean.DataBean> list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only the reference is swapped; the caller must notify the adapter for rows to refresh.
     */
    public void setData(List<GetClassListBean.DataBean> list) {
        this.mList = list;
    }

    public List<GetClassListBean.DataBean> getmList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_grid_apps, parent, false);
        // The screen adaptation library rescales the inflated row for the current screen before
        // the holder reads its views.
        ScreenAdapterTools.getInstance().loadView(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // While the background image loads, and if it fails, the row shows the img_zhanwei_style
        // drawable.
        Glide.with(context).load(mList.get(position).getBackgroundImage()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_style).error(R.drawable.img_zhanwei_style)).into(holder.mImageView);

        holder.mTextView.setText(mList.get(position).getClassName());

        // A focusable row can take focus from key navigation, and its position is kept in the tag
        // for code that handles the view.
        holder.itemView.setFocusable(true);
        holder.itemView.setTag(position);
        // The lambda captures the position at bind time, and the click is dropped when no listener
        // has been set.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    /**
     * item获取焦点监听
     */
    public interface OnItemSelectedListener {
        /**
         * Receives the focused row's view and its position.
         */
        void OnItemSelected(View view, int position);
    }


    /**
     * 定义ViewHolder，不要忘记继承RecyclerView.ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ScaleRoundedImageView mImageView;
        TextView mTextView;

        /**
         * Views are found once per holder, so binding does not search the layout again.
         */
        ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.imageView);
            mTextView = view.findViewById(R.id.textView);
        }
    }

    public interface OnClickListener {

        /**
         * Receives the clicked row and the position it had when bound.
         */
        void onClick(View view, int position);
    }

}
