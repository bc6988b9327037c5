/*
 * A plain base dialog with its own builder, used without a title bar. DialogBuilder.showDialog
 * creates a new untitled dialog whose content is a grey RelativeLayout filled by the subclass in
 * onSetContentView, shows it, calls onShowDialog, then stretches the window to match its parent
 * over a transparent background. The dismiss listener forwards to onDismissDialog, and
 * dismissDialog also clears the layout.
 */
package com.telmevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.telmevo.util.BitmapUtils;

public class THDBaseDialog extends Dialog{

    public THDBaseDialog(Context context) {
        super(context);
    }
    
    public static abstract class DialogBuilder{
        
        private Context mContext;
        
        private THDBaseDialog mDialog;
        
        protected RelativeLayout baseRela;
        
        /**
         * Root view id; subclasses can anchor layout rules to it.
         */
        protected final int baseRela_id = 1;
        
        public DialogBuilder(Context context){
            mContext = context;
        }
        
        /**
         * Unlike BaseBuilder, onShowDialog runs before the window is resized and no key listener
         * is set, so Back keeps Dialog's default and cancels the dialog.
         */
        public void showDialog(){
            mDialog = new THDBaseDialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(getContentView());
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissDialog();
                }
            });
            mDialog.show();
            onShowDialog();
            setDialogWindowAttr(mDialog);
        }
        
        /**
         * Does nothing before the first show; removing the children detaches them from the old
         * root, since getContentView builds a new one on each show.
         */
        public void dismissDialog(){
            if (null != mDialog) {
                mDialog.dismiss();
                baseRela.removeAllViews();
            }
        }
        
        protected abstract void onDismissDialog();
        
        protected abstract void onShowDialog();
        
        protected abstract void onSetContentView();
        
        private View getContentView(){
            baseRela = new RelativeLayout(mContext);
            baseRela.setId(baseRela_id);
            baseRela.setBackgroundColor(Color.parseColor("#ECECEC"));
            onSetContentView();
            return baseRela;
        }
        
        private void setDialogWindowAttr(THDBaseDialog dlg) {
            Window window = dlg.getWindow();
            // Runs after show, overriding the window's default size with full width and height.
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        protected Drawable getDrawableForAssetsByFileName(Context context, String filename) {
            return BitmapUtils.drawableForAsset(context, filename);
        }
    }

}
