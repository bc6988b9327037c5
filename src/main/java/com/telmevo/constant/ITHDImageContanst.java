/*
 * Asset file names for the third-party payment screens: a back title image, long and short split
 * lines, a more icon, two payment-method icons and a separator line.
 */
package com.telmevo.constant;

/**
 * 
 * <li>class name: <THDImageContanst></li>
 * <li>description: 第三方支付页面资源文件</li>
 *
 */
public interface ITHDImageContanst {
    
    String THD_PAY_BACK = "thd_back_title.png";
    
    String  THD_PAY_LONG_SPLIT_LINE= "thd_line_long.png";
    
    String  THD_PAY_SHORT_SPLIT_LINE= "thd_line_short.png";
    
    String THD_PAY_MORE = "thd_more.png";
    
    String THD_PAY_ALIP = "thd_alipay_icon.png";
    
    String THD_PAY_WEIX = "thd_wechat_icon.png";
    
    String THD_PAY_LINE = "thd_eparator_line.png";
}
