package com.telmevo.constant;

/**
 * <li>class name: <常量定义类></li>
 */
public interface IConstant {

	/**
	 * File names of images loaded from the assets folder by the dialog builders through
	 * BitmapUtils. Each value must match an asset file name exactly, so renaming a file means
	 * changing its constant too. Other builders can reuse these names; AgreementBuilder, for
	 * example, uses the main background and the left button.
	 */
	interface IImageConstant {

		/** 主界面图片 背景 */
		String L_BG_INTERFACE = "lg_interface_bg.png";

		/** 标题栏 BG */
		String L_BG_TITLE = "lg_quick_title.png";

		/** 协议标题栏AgreementBuilder */
		String L_BG_AGREEMENT = "user_agree_title.png";

		/** 标题栏线 */
		String L_BG_TITLE_LINE = "lg_title_line.png";

		/** 标题栏 左侧按钮 */
		String L_BG_LEFT_BTN = "nav_icon_back.png";

		/** 标题栏 右侧按钮 */
		String L_BG_RIGHT_BTN = "lg_title_close_btn.png";

		/** 手机号码登录 提交按钮 */
		String L_BG_SUBMIT_BTN = "lg_quick_login_select_btn.png";

		/** 手机号码登录时 点击获取验证码按钮 */
		String L_BG_CODE_BTN = "lg_register_valicode_btn_icon.png";

		/** 手机号码登录时 点击获取验证码按钮颜色高升 */
		String L_BG_CODE_SELECT_BTN = "lg_register_valicocde_btn_select_icon.png";

		/** 第三方QQ登录 按钮 */
		String L_BG_THIRD_LOGIN_QQ = "lg_qq_btn_icon.png";

		/** 第三方微信登录 按钮 */
		String L_BG_THIRD_LOGIN_WX = "lg_wechat_btn_icon.png";

		/** 第三方新浪微薄登录 按钮 */
		String L_BG_THIRD_LOGIN_WB = "lg_weibo_btn_icon.png";

		/** 第三方分享QQ 按钮 */
		String L_BG_THIRD_SHARED_QQ = "fc_shared_qq_btn_icon.png";

		/** 第三方分享 微信好友按钮 */
		String L_BG_THIRD_SHARED_WX = "fc_shared_wx_btn_icon.png";

		/** 第三方分享 微信朋友圈按钮 */
		String L_BG_THIRD_SHARED_WX_C = "fc_shared_fc_btn_icon.png";

		/** 第三方分享 微博按钮 */
		String L_BG_THIRD_SHARED_WB = "fc_shared_wb_btn_icon.png";

		/** 第三方分享 确定按钮 */
		String L_BG_BINGDING_MKSBTN = "fc_makesure_btn.png";

		/** 红包流 */
		String L_COUPONS = "bg_coupons_red.png";
	}

	/** 手机注册登陆请求 */
	String LOGIN_EVENT_PH = "1";

	/** QQ登陆请求事件 */
	String LOGIN_EVENT_QQ = "2";

	/** 微信登陆请求事件 */
	String LOGIN_EVENT_WX = "3";

	/** 微博登陆请求事件 */
	String LOGIN_EVENT_WB = "4";
}
