/*
 * Renders the upload grid from a list it shares with its caller, drawing each entry as a sample
 * picture, the add tile, a local file or a remote image. An optional cap hides the final entry
 * once the list grows past it, which is how the trailing add tile disappears when the grid is
 * full. Delete taps pass their position to the callback set through setOnItemClickCallBack. Any
 * removal from the list is left to that callback.
 */
package com.wellevio.android.sdk.sellcarassistantlib.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ImageLoader;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class GridViewImageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<UploadImageResult> mData;
    private OnItemClickCallBack mOnItemClickCallBack;
    /**
     * -1 means no cap. The constructor maps any value of 0 or less to it, while setMaxNum stores
     * whatever it is given.
     */
    private int maxNum = -1;

    public static interface OnItemClickCallBack {
        void onItemDelete(int position);
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public GridViewImageAdapter(Context context, ArrayList<UploadImageResult> data) {

        this(context,data, -1);
    }

    public GridViewImageAdapter(Context context, ArrayList<UploadImageResult> data, int maxNum) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        if(maxNum <=0){
            this.maxNum = -1;
        }else{
            this.maxNum = maxNum;
        }

    }

    public void setData(ArrayList<UploadImageResult> data){
        // Clears the old list object itself unless the same list is passed back, so anyone else holding
        // the old list sees it emptied. This does not call notifyDataSetChanged.
        if (this.mData != data) {
            this.mData.clear();
        }
        this.mData = null;
        this.mData = data;

    }

    @Override
    public int getCount() {
        int size = mData == null ? 0 : mData.size();
        if(maxNum == -1){
            return  size;
        }else{
            // With a cap, the final element is hidden once the size exceeds the cap. For example,
            // cap 8 with 8 pictures plus the add tile (size 9) shows 8 cells, while size 8 shows
            // all 8.
            return maxNum >= size? size:size-1;
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LogUtils.i(hashCode() + "图片position = "+position);

        // A new view is inflated for every position; convertView is not reused.
        convertView = mInflater.inflate(R.layout.sellcar_common_gridview_image_item, parent, false);

        ImageView imageIv = (ImageView) convertView.findViewById(R.id.id_image_iv);

        ImageView deleteIv = (ImageView) convertView.findViewById(R.id.id_delete_iv);

        TextView loctionTv = (TextView) convertView.findViewById(R.id.id_location_tip_tv);

        TextView id_show_sample_tv = (TextView) convertView.findViewById(R.id.id_show_sample_tv);

        loctionTv.setVisibility(View.GONE);

        // The listener captures this row's position, which the callback uses as an index into the
        // shared list.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickCallBack != null) {
                    mOnItemClickCallBack.onItemDelete(position);
                }
            }
        });

        UploadImageResult uploadImageResult = mData.get(position);

        // Samples load their drawable resource at 72 by 54, hide the delete icon and show the
        // sample label.
        if(uploadImageResult instanceof  SampleImageResult){
            SampleImageResult sampleImageResult = (SampleImageResult)uploadImageResult;
            ImageLoader.loadImageToView(mContext, sampleImageResult.getResId(), 72, 54, imageIv);
            deleteIv.setVisibility(View.GONE);
            id_show_sample_tv.setVisibility(View.VISIBLE);
        }else{

            // When the list starts with a sample, the first four cells keep the label's space as
            // INVISIBLE; elsewhere GONE removes it from the layout.
            if(mData.get(0) instanceof  SampleImageResult && position<4){
                id_show_sample_tv.setVisibility(View.INVISIBLE);
            }else{
                id_show_sample_tv.setVisibility(View.GONE);
            }

            String url = uploadImageResult.getUrl();
            if ("add".equals(url)) {
                ImageLoader.loadImageToView(mContext, R.drawable.sellcar_add_image, imageIv);
                deleteIv.setVisibility(View.GONE);
            } else {
                deleteIv.setVisibility(View.VISIBLE);

                if(CommonUtils.isNotEmpty(url)){
                    try {
                        // A url without http is loaded as a local file path and shows the location
                        // tip. Any exception while loading falls back to the error drawable with
                        // the tip hidden.
                        if (!url.contains("http")) {
                            ImageLoader.loadImageToView(mContext, new File(url), imageIv);
                            loctionTv.setVisibility(View.VISIBLE);
                        }else{
                            ImageLoader.loadImageToView(mContext, url, imageIv);
                        }
                    }catch (Exception e){
                        ImageLoader.loadImageToView(mContext, R.drawable.sellcar_image_load_error, imageIv);
                        loctionTv.setVisibility(View.GONE);
                    }

                }else{
                    // Reached when CommonUtils.isNotEmpty rejects the url.
                    ImageLoader.loadImageToView(mContext, R.drawable.sellcar_image_load_error, imageIv);
                    loctionTv.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
    public GridViewImageAdapter setOnItemClickCallBack(OnItemClickCallBack callback) {
        this.mOnItemClickCallBack = callback;
        return this;
    }
}
