/*
 * Subclasses CaptureActivity without changes, so all scanning behaviour is inherited.
 */
package com.aldatia.ppy.ui.activity;

import com.king.zxing.CaptureActivity;

public class MyCoptureActivity extends CaptureActivity  {
}
