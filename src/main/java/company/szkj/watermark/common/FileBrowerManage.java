/*
 * Lists the plain files directly inside one folder as MaterialBean entries with name, path and
 * modification time. It can keep only files whose lower-cased suffix equals filterSuffix. Both
 * listing methods clear and refill the one static dataList and return it. Every call therefore
 * returns the same list object and empties whatever an earlier caller still holds.
 */
package company.szkj.watermark.common;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.ui.jointimage.MaterialBean;
import company.szkj.watermark.ui.XorStringCodec;

import java.io.File;
import java.util.ArrayList;

public class FileBrowerManage implements IConstant {
	// 过滤文件使用
	private static final short[] filterCodes = new short[] { 909, 915, 922, 1813 };
	private static final String filterSuffix = HexXorStringDecoder.toChars(filterCodes, 0, 2851533 ^ 0x2b82ce, 8738624 ^ 0x8554bd);

	/**
	 * ArrayList<MaterialBean> dataList 文件夹数据
	 */
	private static ArrayList<MaterialBean> dataList = new ArrayList<>();
	// 是否过滤文件
	private static boolean isFilter = false;

	public FileBrowerManage() {
		if (HexXorStringDecoder.shiftValue() <= 0) {
			double value = Double.parseDouble(XorStringCodec.decodeHex("cD"));
			System.out.println(value);
		}
	}

	/**
	 * 判断 当前文件是否可以添加到列表中
	 *
	 * @param file
	 */
	private static boolean checkSpecificFile(File file) {
		String fileName = file.getName();

		// 获取文件后缀
		String filenameSuffix = fileName.substring(fileName.lastIndexOf(TextCodec.xorChars(filterCodes, 0x2376a3 ^ 2324128, 5883455 ^ 0x59c63e, 0x80d060 ^ 8443739)) + 1, fileName.length()).toLowerCase();

		// Directories pass this check, so the filter only rejects plain files; the callers then
		// drop directories through their own isFile test.
		if (file.isDirectory()) {
			return true;
		}

		// 只会添加 后缀与过滤类型相同的文件
		return filenameSuffix.equals(filterSuffix);
	}

	/**
	 * 获取文件夹中的文件数据
	 *
	 * @param path
	 *            文件夹路径
	 * @param useFilter
	 *            是否 过滤文件
	 */
	public static ArrayList<MaterialBean> getAllFileList(String path, boolean useFilter) {
		dataList.clear();
		// listFiles returns null when the path is not a readable directory; in that case the
		// emptied dataList is returned.
		File[] fileArray = new File(path).listFiles();
		if (fileArray != null) {

			// Matches are collected in a local list first and appended to dataList with a single
			// addAll after the scan.
			ArrayList<MaterialBean> list = new ArrayList<>();

			for (int i = 0; i < fileArray.length; i++) {
				File file = fileArray[i];
				boolean isSpecificFile = true;

				// 如果是 过滤方式则 进行判断
				if (useFilter) {
					isSpecificFile = checkSpecificFile(file);
				}

				if (isSpecificFile) {
					MaterialBean bean = new MaterialBean();
					bean.name = file.getName();
					bean.path = file.getPath();
					bean.isFile = file.isFile();
					bean.time = file.lastModified();

					// 只添加文件
					if (file.isFile()) {
						list.add(bean);
					}
				}

			}
			dataList.addAll(list);
		}

		return dataList;
	}

	/**
	 * 获取文件夹数据
	 *
	 * @param path
	 */
	public static ArrayList<MaterialBean> getFileList(String path) {
		// Unlike getAllFileList, this leaves bean.isFile unset, and filtering depends on the
		// static isFilter flag instead of a parameter.
		dataList.clear();
		File[] fileArray = new File(path).listFiles();
		if (fileArray != null) {

			ArrayList<MaterialBean> list = new ArrayList<>();

			for (int i = 0; i < fileArray.length; i++) {
				File file = fileArray[i];
				boolean isSpecificFile = true;

				// 如果是 过滤方式则 进行判断
				if (isFilter) {
					isSpecificFile = checkSpecificFile(file);
				}

				if (isSpecificFile) {
					MaterialBean bean = new MaterialBean();
					bean.name = file.getName();
					bean.path = file.getPath();
					bean.time = file.lastModified();

					// 只添加文件
					if (file.isFile()) {
						list.add(bean);
					}
				}

			}
			dataList.addAll(list);
		}
		// As in getAllFileList, a null listFiles result returns the emptied shared dataList.
		return dataList;
	}

}
