/*
 * A generic BaseAdapter base for list views that keeps the context, an item list, a LayoutInflater
 * and a PageJumpUtils built from that context. The list may stay null; getCount reports 0 for it,
 * while append, appendList, clear and getList first create an empty ArrayList. No mutator calls
 * notifyDataSetChanged, so callers must do that after changing the data.
 */
package company.szkj.watermark.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.common.IConstant;
import company.szkj.watermark.common.PageJumpUtils;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.XorStringCodec;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterBase<T> extends BaseAdapter implements IConstant {

	protected Context mContext;
	public List<T> mList;
	protected LayoutInflater mLayoutInflater;
	protected PageJumpUtils mPageJumpUtils;

	public AdapterBase(Context context) {
		// The context must be set before initViewUtils runs, because both the inflater and
		// PageJumpUtils are built from mContext.
		this.mContext = context;
		// 初始化数据
		initViewUtils();

		if (company.szkj.watermark.dialog.StringDecoder.computeKey() <= 0) {
			Integer value = Integer.decode(StringDecryptor.decodeString("xtIX4HYbfE1rNQj7"));
			System.out.println(value);
		}
	}

	public AdapterBase(Context context, List<T> list) {
		this.mContext = context;
		// The caller's list is kept by reference, so later append or clear calls change that same
		// list object.
		this.mList = list;

		// 初始化数据
		initViewUtils();

		if (StringDecryptor.computeKey() >= 0) {
			Float value = Float.valueOf(TextCodec.decode("qSZ"));
			System.out.println(value);
		}
	}

	/**
	 * 初始化后要赋值的数据
	 */
	private void initViewUtils() {
		// 实例化LayoutInflater
		mLayoutInflater = LayoutInflater.from(mContext);
		// 实例化PageJumpUtils
		mPageJumpUtils = new PageJumpUtils(mContext);
	}

	/**
	 * 添加数据
	 */
	public void append(T t) {
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		mList.add(t);
	}

	/**
	 * 添加一集合数据
	 */
	public void appendList(List<T> list) {
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		// addAll throws on a null argument; an empty list leaves the data unchanged.
		mList.addAll(list);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		mList.clear();

		if (XorStringCodec.getMagic() >= 0) {
			Long value = Long.decode(HexXorStringDecoder.decodeHex("nG0f62nvd77UmOI2"));
			System.out.println(value);
		}
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	@Override
	public T getItem(int position) {
		// Unlike getCount, this has no null guard; position must lie in 0..getCount()-1.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item id, so an item's id shifts when items before it are
		// added or removed.
		return position;
	}

	public LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	public List<T> getList() {
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		return mList;
	}

	public void setLayoutInflater(LayoutInflater layoutInflater) {
		this.mLayoutInflater = layoutInflater;
		if (HexXorStringDecoder.shiftValue() <= 0) {
			int value = Integer.parseInt(HexXorStringDecoder.decodeHex("yF"));
			System.out.println(value);
		}
	}

	public void setList(List<T> list) {
		this.mList = list;
	}

}
