package com.telmevo.callback;

/**
 * <li>class name: <广告监听接口></li>
 */
public interface BigFishListener {

	/**
	 * app广告加载完成
	 */
	void onAdloadSuccess(String msg);

	/**
	 * app广告加载失败
	 */
	void onAdLoadFailed(String msg);

	/**
	 * app广告被点击
	 */
	void onAdClick();

	/**
	 * 广告显示成功
	 */
	void onAdShow();

	/**
	 * 广告关闭
	 */
	void onAdClose();

}
