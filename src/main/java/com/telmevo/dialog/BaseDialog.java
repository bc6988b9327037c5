/*
 * A dialog themed by the bigfish_Theme_dialog_style resource that hides the soft keyboard on
 * unhandled touches, plus an abstract builder that assembles a titled layout and shows it.
 * BaseBuilder.showDialog makes a fresh BaseDialog each time and builds a root RelativeLayout with
 * a background image and a title bar (left button, image or text title, divider, right button),
 * then lets the subclass add content in onLayoutDialog. Subclasses set image names in
 * onViewDrawable, which the constructor calls, and react through onShow, onDialogDismiss and the
 * two button hooks. An optional IDialogEvent listener gets each event after the builder's own
 * hook.
 */
package com.telmevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevo.util.BitmapUtils;
import com.telmevo.util.ResUtils;
import com.telmevo.util.ScreenUtils;

/**
 * 
 * <li>class name: <带标题栏的对话框基类></li>
 */
public class BaseDialog extends Dialog {

	protected Context mContext;

	public BaseDialog(Context context) {
		// The theme id is looked up by name at run time through ResUtils.
		super(context, ResUtils.getStyleId(context, "bigfish_Theme_dialog_style"));
		mContext = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * Dialog calls this only for touches no view consumed, such as taps on empty space.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/** 隐藏软键盘 */
		hiddenInputKeyBorder();
		return super.onTouchEvent(event);
	}

	/**
	 * getCurrentFocus can return null when nothing has focus; that exception, like any other here,
	 * is swallowed so touch handling goes on.
	 */
	protected void hiddenInputKeyBorder() {
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * Each method receives the builder, so one listener can serve several dialogs.
	 */
	public static interface IDialogEvent {

		void onShowDialog(BaseBuilder builder);

		void onDismissDialog(BaseBuilder builder);

		void onClickLeftBtn(BaseBuilder builder);

		void onClickRightBtn(BaseBuilder builder);
	}

	public static abstract class BaseBuilder {

		/**
		 * Null until the first showDialog and replaced on each later call.
		 */
		protected BaseDialog mDialog;

		private Context mContext;

		protected RelativeLayout baseRela;

		/**
		 * Extra window height in design units, scaled and added in setDialogWindowAttr; at 0 the
		 * height equals the width.
		 */
		protected int mHight = 0;

		private RelativeLayout titleRela;

		/** 左按扭 */
		private Button mLeftBtn;

		/** 右按扭 */
		private Button mRightBtn;

		/** 界面背景 */
		protected String bgName;

		/** 标题 */
		protected String titleBgName;

		/**
		 * Used only when titleBgName is empty.
		 */
		protected String titleName;

		/** 标题分割线图片 */
		protected String titleLineBgName;

		protected String leftBtnBgName;

		protected String rightBtnBgName;

		/**
		 * Optional; each call site checks it for null.
		 */
		public IDialogEvent dialogEvent;

		/**
		 * Fixed view ids. RelativeLayout rules such as BELOW and ALIGN_TOP find siblings by these
		 * ids, so they must stay distinct within the title bar.
		 */
		protected int left_id = 1;

		protected int title_id = 2;

		protected int right_id = 3;

		protected int line_id = 4;

		protected int baseRela_id = 5;

		protected int titleRela_id = 6;

		/**
		 * onViewDrawable runs before any subclass constructor body, so subclass fields still hold
		 * their defaults inside it.
		 */
		public BaseBuilder(Context context) {
			mContext = context;
			onViewDrawable();
		}

		public Drawable getDrawableForAssetsByFileName(Context context, String filename) {
			return BitmapUtils.drawableForAsset(context, filename);
		}

		/**
		 * Valid only once addTitle has built the buttons, from onLayoutDialog or later; before
		 * that the fields are null.
		 */
		public void hiddenLeftBtn() {
			mLeftBtn.setVisibility(View.INVISIBLE);
		}

		public void hiddenRightBtn() {
			mRightBtn.setVisibility(View.INVISIBLE);
		}

		/**
		 * requestWindowFeature must come before setContentView, which Android enforces with an
		 * exception. Window size is set after show. The key listener returns true for Back,
		 * consuming it, and touch-outside cancel is off, so only a dismiss call closes this
		 * dialog.
		 */
		public void showDialog() {
			mDialog = new BaseDialog(mContext);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					onDialogDismiss();
				}
			});
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setContentView(customTitleLayout());
			mDialog.show();
			setDialogWindowAttr(mDialog);
			onShow();
			if (dialogEvent != null) {
				dialogEvent.onShowDialog(this);
			}
		}

		/**
		 * Clearing baseRela detaches the old views; dialogEvent is told even when no dialog was
		 * ever shown.
		 */
		public void dismiss() {
			if (null != mDialog) {
				mDialog.dismiss();
				baseRela.removeAllViews();
			}
			if (dialogEvent != null) {
				dialogEvent.onDismissDialog(this);
			}
		}

		public RelativeLayout getBaseRela() {
			return baseRela;
		}

		public RelativeLayout getTitleRela() {
			return titleRela;
		}

		/**
		 * Creates a new ScreenUtils on each call to turn a design-unit value into pixels.
		 */
		public int getXByScale(float value) {
			return new ScreenUtils(mContext).getSizeByScale(value);
		}

		public Context getContext() {
			return mContext;
		}

		/**
		 * Order matters: addTitle needs baseRela, configureTouchContent needs mRightBtn, and
		 * onLayoutDialog can then place content below the title bar.
		 */
		private View customTitleLayout() {
			baseRela = new RelativeLayout(mContext);
			baseRela.setId(baseRela_id);
			baseRela.setBackgroundDrawable(getDrawableForAssetsByFileName(mContext, bgName));

			addTitle();
			configureTouchContent();

			onLayoutDialog();

			return baseRela;
		}

		/**
		 * Both title variants get title_id, so the divider's BELOW rule works either way. The
		 * title bar is added with plain ViewGroup params and no rules, so it sits at the top-left
		 * of baseRela.
		 */
		public void addTitle() {
			titleRela = new RelativeLayout(mContext);
			titleRela.setId(titleRela_id);
			titleRela.addView(leftBtn(), leftBtnLayout());
			if (TextUtils.isEmpty(titleBgName)) {
				titleRela.addView(titleView(titleName), titleImgLayout());
			} else {
				titleRela.addView(titleView(), titleImgLayout());
			}
			titleRela.addView(titleLine(), titleLineLayout());
			titleRela.addView(rightBtn(), rightBtnLayout());
			baseRela.addView(titleRela, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		/**
		 * Posted so it runs after layout, when getHitRect gives real bounds. The area grows 100 px
		 * left and up and 500 px right and down: a button with hit rect (400,28)-(430,58) responds
		 * across (300,-72)-(930,558).
		 */
		private void configureTouchContent() {
			titleRela.post(new Runnable() {

				@Override
				public void run() {

					// touchDelegate 扩大右按钮的事件响应范围
					final Rect touchOutSide = new Rect();
					mRightBtn.getHitRect(touchOutSide); // 按钮在父控件中的显示范围

					touchOutSide.left -= 100;
					touchOutSide.top -= 100;
					touchOutSide.right += 500;
					touchOutSide.bottom += 500;

					// 代理需设置在按钮的直接父控件上
					TouchDelegate touchDelegate = new TouchDelegate(touchOutSide, mRightBtn);

					if (View.class.isInstance(mRightBtn.getParent())) {
						((View) mRightBtn.getParent()).setTouchDelegate(touchDelegate);
					}

				}
			});
		}

		/** 左按扭 */
		private Button leftBtn() {
			mLeftBtn = new Button(mContext);
			mLeftBtn.setId(left_id);
			mLeftBtn.setBackgroundDrawable(getDrawableForAssetsByFileName(mContext, leftBtnBgName));
			// The subclass hook runs first, then the listener with this builder; the right button
			// below does the same.
			mLeftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onLeftBtnClick();
					if (dialogEvent != null) {
						dialogEvent.onClickLeftBtn(BaseBuilder.this);
					}
				}
			});
			return mLeftBtn;
		}

		/** 右按扭 */
		private Button rightBtn() {
			mRightBtn = new Button(mContext);
			mRightBtn.setId(right_id);
			mRightBtn.setBackgroundDrawable(getDrawableForAssetsByFileName(mContext, rightBtnBgName));
			mRightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRightBtnClick();
					if (dialogEvent != null) {
						dialogEvent.onClickRightBtn(BaseBuilder.this);
					}
				}
			});
			return mRightBtn;
		}

		/**
		 * 图片标题
		 */
		private ImageView titleView() {
			ImageView iv = new ImageView(mContext);
			iv.setId(title_id);
			iv.setImageBitmap(BitmapUtils.bitmapForAssets(mContext, titleBgName));
			return iv;
		}

		/**
		 * 文字标题
		 */
		private TextView titleView(String title) {
			TextView tv = new TextView(mContext);
			tv.setText(title);
			tv.setId(title_id);
			tv.getPaint().setFakeBoldText(true);
			// Bold 18sp text in a fixed color; the ImageView variant takes its image from
			// titleBgName.
			tv.setTextColor(Color.parseColor("#A7300E"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			return tv;
		}

		/**
		 * 分割线
		 */
		private ImageView titleLine() {
			ImageView iv = new ImageView(mContext);
			iv.setId(line_id);
			iv.setImageBitmap(BitmapUtils.bitmapForAssets(mContext, titleLineBgName));
			return iv;
		}

		/**
		 * Values are design units passed through getXByScale: a 50x50 button 30 from the left and
		 * 28 from the top.
		 */
		private android.widget.RelativeLayout.LayoutParams leftBtnLayout() {
			android.widget.RelativeLayout.LayoutParams ll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = getXByScale(30);
			ll.height = getXByScale(50);
			ll.width = getXByScale(50);
			ll.topMargin = getXByScale(28);
			ll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			return ll;
		}

		private android.widget.RelativeLayout.LayoutParams titleImgLayout() {
			android.widget.RelativeLayout.LayoutParams ll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ll.topMargin = getXByScale(20);
			ll.height = getXByScale(50);
			return ll;
		}

		private android.widget.RelativeLayout.LayoutParams titleLineLayout() {
			android.widget.RelativeLayout.LayoutParams ll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.addRule(RelativeLayout.BELOW, title_id);
			ll.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			ll.topMargin = getXByScale(10);
			ll.leftMargin = getXByScale(30);
			ll.rightMargin = getXByScale(30);
			return ll;
		}

		/**
		 * ALIGN_TOP on left_id lines the 30x30 right button up with the left button, so both must
		 * be in the same title bar.
		 */
		private android.widget.RelativeLayout.LayoutParams rightBtnLayout() {
			android.widget.RelativeLayout.LayoutParams ll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.height = getXByScale(30);
			ll.width = getXByScale(30);
			ll.rightMargin = getXByScale(30);
			ll.addRule(RelativeLayout.ALIGN_TOP, left_id);
			ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			return ll;
		}

		/**
		 * Must run after show. Portrait uses the display width, landscape the height, times 0.8: a
		 * 1080-pixel portrait width gives width 864 and height 864 plus scaled mHight.
		 */
		protected void setDialogWindowAttr(BaseDialog dlg) {
			WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Point point = new Point();
			m.getDefaultDisplay().getSize(point);

			Window window = dlg.getWindow();
			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
			if (ScreenUtils.isScreenOrientationPortrait(mContext)) {
				lp.width = (int) (point.x * 0.8); // 宽度
				lp.height = (int) (point.x * 0.8) + getXByScale(mHight); // 高度
				dlg.getWindow().setAttributes(lp);
			} else {
				lp.width = (int) (point.y * 0.8); // 宽度
				lp.height = (int) (point.y * 0.8) + getXByScale(mHight); // 高度
				dlg.getWindow().setAttributes(lp);
			}
		}

		/**
		 * Called from customTitleLayout once the title bar and its touch delegate are set up.
		 */
		protected abstract void onLayoutDialog();

		protected abstract void onDialogDismiss();

		protected abstract void onLeftBtnClick();

		protected abstract void onRightBtnClick();

		protected abstract void onShow();

		protected abstract void onViewDrawable();
	}
}
