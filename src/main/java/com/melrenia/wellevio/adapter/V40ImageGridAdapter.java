/*
 * Feeds a grid of local image files, optionally preceded by a camera cell at position 0, and
 * tracks which images are selected. With the camera cell shown, grid position p maps to index p-1
 * of mImages and the count is one more than the list size. select toggles an image in the
 * selection, setDefaultSelected matches paths against the current list (so setData must come
 * first), and setData clears the selection. Each image cell keeps a ViewHolde in its tag, which
 * draws the checkmark and dimming overlay from the selection and loads the file through Picasso at
 * mItemSize. Nothing loads until setItemSize sets a positive size.
 */
package com.melrenia.wellevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.imageselector.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表Adapter
 * 
 */
public class V40ImageGridAdapter extends BaseAdapter {
	
	/** 显示选中指示器 **/
    private boolean showSelectIndicator = true;
    
    /**
     * When true, position 0 is the camera cell and every image position is shifted by one.
     */
    private boolean showCamera = true;

	/**
	 * setData can replace this with the caller's own list object, not a copy.
	 */
	private List<Image> mImages = new ArrayList<>();
	/**
	 * contains and remove here rely on Image equality, so the same object (or an equal one) must
	 * be passed to select to deselect it.
	 */
	private List<Image> mSelectedImages = new ArrayList<>();

	private Context mContext;
	private LayoutInflater mInflater;
	
	/** 每条图片的大小 **/
	private int mItemSize;
    /**
     * One shared params object is applied to every cell; it is MATCH_PARENT until setItemSize
     * replaces it with a square size.
     */
    private AbsListView.LayoutParams mItemLayoutParams;

    // 类型
    private static final int TYPE_CAMERA = 0;
    /**
     * getViewTypeCount returns 2 so the list keeps camera and image cells in separate recycle
     * pools and never hands a camera view to the image branch.
     */
    private static final int TYPE_NORMAL = 1;

    public V40ImageGridAdapter(Activity context, boolean showCamera) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showCamera = showCamera;
        mItemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void showSelectIndicator(boolean b) {
		// No refresh happens here, so visible cells change only on the next getView.
		showSelectIndicator = b;
	}

    public void setShowCamera(boolean b) {
        // Returning early on an unchanged value avoids a needless full refresh.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera(){
        return showCamera;
    }

	public void select(Image image) {
		// Toggle: calling select twice with image A leaves A unselected again.
		if (mSelectedImages.contains(image)) {
			mSelectedImages.remove(image);
		} else {
			mSelectedImages.add(image);
		}
		notifyDataSetChanged();
	}

	// 设置默认选择
	public void setDefaultSelected(ArrayList<String> resultList) {
		// Paths with no match in mImages are skipped, so calling this before setData selects
		// nothing.
		for (String path : resultList) {
			Image image = getImageByPath(path);
			if (image != null) {
				mSelectedImages.add(image);
			}
		}
		// Refreshes only when the selection as a whole is non-empty after the loop.
		if (mSelectedImages.size() > 0) {
			notifyDataSetChanged();
		}
	}

	private Image getImageByPath(String path) {
		if (mImages != null && mImages.size() > 0) {
			for (Image image : mImages) {
				// Paths match case-insensitively and the first match wins.
				if (image.path.equalsIgnoreCase(path)) {
					return image;
				}
			}
		}
		return null;
	}

	/**
	 * 设置数据集
	 * 
	 * @param images
	 */
	public void setData(List<Image> images) {
		// Any earlier selection is dropped whenever a new data set arrives.
		mSelectedImages.clear();
		if (images != null && images.size() > 0) {
			mImages = images;
		}else{
			// clear() empties whatever list is held now, which may be a list the caller passed
			// earlier.
			mImages.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置单条图片大小
	 * 
	 * @param size
	 */
    public void setItemSize(int size) {
        // Equal size returns early; otherwise a new size x size params object is built, for
        // example 240 x 240.
        if (mItemSize == size) return;

        mItemSize = size;

        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera cell on, position 0 gives TYPE_CAMERA and 1, 2, ... give TYPE_NORMAL;
        // with it off, every position is TYPE_NORMAL.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
    }

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
        // For example, 5 images with the camera cell give 6 positions, and without it 5.
        return showCamera ? mImages.size()+1 : mImages.size();
	}

	@Override
	public Image getItem(int i) {
        if (showCamera) {
            if (i == 0) {
                // The camera position has no Image; bindData returns early on this null.
                return null;
            }
            return mImages.get(i-1);
        } else {
            return mImages.get(i);
        }

	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_CAMERA) {
			// The camera cell is inflated new each time, and its tag is set to null so it can
			// never pass as a ViewHolde.
			convertView = mInflater.inflate(R.layout.list_item_camera, parent, false);
			convertView.setTag(null);
		} else if (type == TYPE_NORMAL) {
			ViewHolde holde;
			// A recycled view is reused only when its tag holds a ViewHolde; otherwise a new cell
			// is inflated, and the ViewHolde constructor tags it.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_image,parent, false);
				holde = new ViewHolde(convertView);
			} else {
				holde = (ViewHolde) convertView.getTag();
				if (holde == null) {
					convertView = mInflater.inflate(R.layout.list_item_image,parent, false);
					holde = new ViewHolde(convertView);
				}
			}
			if (holde != null) {
				holde.bindData(getItem(position));
			}
		}

		/** Fixed View Size **/
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
		if (lp.height != mItemSize) {
			convertView.setLayoutParams(mItemLayoutParams);
		}

		return convertView;
	}

	/**
	 * Caches the cell's three child views and links itself to the cell through setTag in its
	 * constructor.
	 */
	class ViewHolde {
        ImageView image;
        ImageView indicator;
        View bg;

        ViewHolde(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.image);
            indicator = (ImageView) itemView.findViewById(R.id.checkmark);
            bg = itemView.findViewById(R.id.view_bg);

            itemView.setTag(this);
        }

        void bindData(final Image image) {
            if(image == null)
                return;

            // 处理单选和多选状态
            if (showSelectIndicator) {
                indicator.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(image)) {
                    // 设置选中状态
                    indicator.setImageResource(R.drawable.btn_selected);
                    bg.setVisibility(View.GONE);
                } else {
                    // 未选择
                    indicator.setImageResource(R.drawable.btn_unselected);
                    if (mSelectedImages.size() > 0) {
                        bg.setVisibility(View.VISIBLE);
                    } else {
                        bg.setVisibility(View.GONE);
                    }
                }
            } else {
                indicator.setVisibility(View.GONE);
            }

            File imageFile = new File(image.path);

            // With no positive size there is no load call; otherwise the file is scaled to a
            // square and center-cropped to fill the cell.
            if (mItemSize > 0) {
                Picasso.with(mContext).load(imageFile)
                        .placeholder(R.drawable.default_error)
                        .resize(mItemSize, mItemSize)
                        .centerCrop()
                        .into(this.image);
            }
        }
    }

}
