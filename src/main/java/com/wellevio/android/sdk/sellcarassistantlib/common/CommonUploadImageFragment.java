/*
 * Hosts an editable grid of pictures that ends in an "add" placeholder tile. It lets the user pick
 * more pictures from a gallery screen and uploads new picks one at a time through the presenter.
 * mData is shared with GridViewImageAdapter by reference, so each change here is followed by
 * notifyDataSetChanged. Picks come back in onActivityResult, which inserts local paths before the
 * placeholder and starts uploadPic at the first new index. uploadCommplete then advances index by
 * index, and after the last real entry it drops every entry without an http url.
 */
package com.wellevio.android.sdk.sellcarassistantlib.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseFragment;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.common.PresenterUploadImageImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.common.UploadImageContract;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.MultiImageSelectorActivity;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.PictureExternalPreviewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.SamplePicturePreviewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;
import com.wellevio.android.sdk.sellcarassistantlib.utils.AlertDialogUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.CustomGridView;

import java.util.ArrayList;
import java.util.Iterator;

public class CommonUploadImageFragment extends BaseFragment<PresenterUploadImageImpl, BaseModelImpl> implements UploadImageContract.IUploadImageView {


    private CustomGridView mGvUpload;
    private GridViewImageAdapter mAdapter;
    /**
     * Backing list shared with the adapter; the last element is kept as the placeholder, whose url
     * is the literal "add".
     */
    private ArrayList<UploadImageResult> mData = new ArrayList<>();
    /**
     * Selection mode passed unchanged to MultiImageSelectorActivity.start.
     */
    private int mode = 1;
    /**
     * Default cap, replaced in initView by the "maxNum" argument, which both factory methods set.
     */
    private int maxNum = 8;

    public static CommonUploadImageFragment newInstance(int maxNum) {
        Bundle args = new Bundle();
        args.putInt("maxNum", maxNum);
        CommonUploadImageFragment fragment = new CommonUploadImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonUploadImageFragment newInstance(int maxNum, ArrayList<UploadImageResult> list) {
        Bundle args = new Bundle();
        args.putInt("maxNum",maxNum);
        args.putParcelableArrayList("list",list);
        CommonUploadImageFragment fragment = new CommonUploadImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.sellcar_fragment_upload_image;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mGvUpload = (CustomGridView) view.findViewById(R.id.gv_upload);
        Bundle arguments = getArguments();

        ArrayList<UploadImageResult> listData = null;
        if(arguments != null){
            // Bundle.getInt yields 0 for an absent key; the adapter constructor turns any value of
            // 0 or less into -1, meaning no cap.
            maxNum = arguments.getInt("maxNum");
            listData = arguments.getParcelableArrayList("list");
        }

        if(listData!=null && listData.size()>0){
            mData.addAll(listData);
        }

        // Appended after any preloaded pictures so the placeholder is the last element.
        mData.add(new UploadImageResult("","add",""));
        mAdapter = new GridViewImageAdapter(getContext(),mData,maxNum);
        mGvUpload.setAdapter(mAdapter);
        mGvUpload.setOnItemClickListener(new MyOnItemClickListener());
        mAdapter.setOnItemClickCallBack(new GridViewImageAdapter.OnItemClickCallBack() {
            @Override
            public void onItemDelete(final int position) {
                UploadImageResult item = (UploadImageResult) mAdapter.getItem(position);

                // Tapping delete on the placeholder does nothing.
                if("add".equals(item.getUrl())){
                    return;
                }
                AlertDialogUtil.showDefaultPositiveDialog(getActivity(), "是否要删除此图片?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mData.remove(position);
                        // Once the list is one below the cap, the placeholder is re-added if the
                        // last entry is not already it. For example, with maxNum 8 and 7 entries
                        // left after removal, the add tile is put back at the end.
                        if(mData.size() == (maxNum-1)){
                            if(!"add".equals(mData.get(mData.size()-1).getUrl())){
                                mData.add(new UploadImageResult("","add",""));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Object object = mData.get(position);
            UploadImageResult result = (UploadImageResult) object;
            if ("add".equals(result.getUrl())) {
                // The placeholder's position equals the number of entries before it, so the
                // selector may return up to the cap minus that many. For example, cap 8 with the
                // tile at position 3 allows 5. Request code 4 is the one onActivityResult checks.
                MultiImageSelectorActivity.start(CommonUploadImageFragment.this, mode, mAdapter.getMaxNum() - position, true, 0, 4);
            } else if(object instanceof SampleImageResult) {
                SamplePicturePreviewActivity.start(getActivity(),((SampleImageResult) object).getResId());
            }else{
                ArrayList<UploadImageResult> uploadImageResults = new ArrayList<>();
                // Samples are left out of the preview list and position drops by one for each, so
                // the index points into the filtered list. For example, samples at 0 and 1 and a
                // tap at 3 open index 1.
                for(int i=0;i<mData.size();i++){
                    UploadImageResult uploadImageResult = mData.get(i);
                    if(uploadImageResult instanceof  SampleImageResult){
                        LogUtils.i("示例");
                        position--;
                    }else{
                        uploadImageResults.add(uploadImageResult);
                    }
                }
                PictureExternalPreviewActivity.start(getActivity(), position,uploadImageResults);
            }

        }
    }

    @Override
    public void clickView(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the selector's request code 4 with RESULT_OK are handled.
        if (4 == requestCode
                && resultCode == Activity.RESULT_OK) {

            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            int length = path.size();

            // Index of the trailing placeholder. Once it is removed and the picks appended, this
            // index holds the first new picture, where uploading starts. For example, 3 pictures
            // plus the placeholder (size 4) give 3.
            int startIndex = mData.size() - 1;

            // 移除 + 图片
            mData.remove(startIndex);
            for (int i = 0; i < length; i++) {
                // Each pick is stored with its local path as url, which the adapter draws as a
                // local file.
                mData.add(new UploadImageResult("", path.get(i), ""));
            }

            // Placeholder restored so it stays last.
            mData.add(new UploadImageResult("", "add", ""));
            mAdapter.notifyDataSetChanged();

            // 上传
            uploadPic(startIndex);
        }
    }

    public void uploadPic(int startPosition) {
        // Shows a non-cancellable loading indicator only when the host activity is a BaseActivity.
        if(getActivity() instanceof BaseActivity)
            ((BaseActivity)getActivity()).showNoCancelLoading();
        // The presenter gets the index, that entry's url and the whole list, and it reports back
        // through uploadCommplete with the index.
        mPresenter.uploadImage(startPosition, mData.get(startPosition).getUrl(), mData);
    }

    @Override
    public void uploadCommplete(int startPosition) {
        // The last real entry sits at size-2 because the placeholder takes size-1, so the chain
        // continues while a later real entry exists. For example, size 6 uploads indices up to 4.
        if (startPosition < mData.size() - 2) {
            startPosition = startPosition + 1;
            mPresenter.uploadImage(startPosition, mData.get(startPosition).getUrl(), mData);
        }else{

            showEnd();
            // After the chain ends, only samples, the placeholder and entries whose url contains
            // http are kept. Local paths and empty urls are removed from the grid.
            Iterator<UploadImageResult> iterator = mData.iterator();
            while (iterator.hasNext()){
                UploadImageResult uploadImageResult = iterator.next();
                if(uploadImageResult instanceof  SampleImageResult){
                    continue;
                }else if("add".equals(uploadImageResult.getUrl())){
                    continue;
                }else if(CommonUtils.isNotEmpty(uploadImageResult.getUrl()) && uploadImageResult.getUrl().contains("http")){
                    continue;
                }
                iterator.remove();
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    //get select image data
    public ArrayList<UploadImageResult> getSelectImageData() {
        // Collects only entries whose url contains http; samples, empty urls, the placeholder and
        // local paths are logged and skipped.
        ArrayList<UploadImageResult> resultArrayList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            UploadImageResult uploadImageResult = mData.get(i);
            if(uploadImageResult instanceof SampleImageResult){
                LogUtils.i("示例");
            }else if(TextUtils.isEmpty(uploadImageResult.getUrl())){
                LogUtils.i("url为空");
            }else if("add".equals(uploadImageResult.getUrl())){
                LogUtils.i("添加图");
            }else if(!uploadImageResult.getUrl().contains("http")){
                LogUtils.i("本地图片，上传失败的");
            }else{
                resultArrayList.add(uploadImageResult);
            }
        }
        return resultArrayList;
    }
}
