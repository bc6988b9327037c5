/*
 * Dialog whose nested Builder collects a title, a message, two button labels and their listeners.
 * `create()` inflates `widget_face_dialog` and fills the views. It hides each button whose label
 * was never set, and sizes the dialog layout to 85% of the screen width. The dialog is returned
 * unshown, so the caller must call `show()`. A click does not close it unless the listener does.
 */
package com.aldatia.ppy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.ppy.R;

public class DefaultDialog extends Dialog {

	public DefaultDialog(Context context) {
		super(context);
	}

	public DefaultDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String negative;
		private String positive;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}


		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// Resource text is fetched through the builder's context and cast to String.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(int negative, OnClickListener listener) {
			this.negative = (String) context.getText(negative);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negative, OnClickListener listener) {
			this.negative = negative;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positive, OnClickListener listener) {
			this.positive = (String) context.getText(positive);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positive, OnClickListener listener) {
			this.positive = positive;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public DefaultDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Built with the `DefaultDialog` style rather than the default dialog theme.
			final DefaultDialog dialog = new DefaultDialog(context, R.style.DefaultDialog);
			View layout = inflater.inflate(R.layout.widget_face_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialog_layout);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			// A null label hides the button; a label without a listener shows a button that does
			// nothing when clicked.
			if (negative != null) {
				((TextView) layout.findViewById(R.id.dialog_button)).setText(negative);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener receives the dialog itself and `BUTTON_NEGATIVE`, so it
							// can call dismiss on it.
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.dialog_button).setVisibility(View.GONE);
			}
			if (positive != null) {
				((TextView) layout.findViewById(R.id.dialog_button_1)).setText(positive);
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.dialog_button_1).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The positive button reports `BUTTON_POSITIVE` to its listener in the
							// same way.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.dialog_button_1).setVisibility(View.GONE);
			}
			// Without a message the message view keeps whatever text the layout defines.
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			}
			dialog.setContentView(layout);
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
			// The width is 85% of the display width: a 1080 px screen gives 918 px, truncated to
			// int on the next line.
			double value = windowManager.getDefaultDisplay().getWidth()* 0.85;
			dialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) value, ViewGroup.LayoutParams.WRAP_CONTENT));
			return dialog;
		}
	}
	
	
}
