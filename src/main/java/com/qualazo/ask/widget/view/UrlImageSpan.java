/*
 * ImageSpan that also stores a url and a click callback. It never calls the callback itself;
 * callers read both through the getters.
 */
package com.qualazo.ask.widget.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class UrlImageSpan extends ImageSpan {

    //点击事件接口
    private OnClickListener onClickListener;
    //点击的地址
    private String url;
	
    /**
     * url stays null until setUrl is called; the source string here is passed to ImageSpan
     * separately.
     */
    public UrlImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    /**
     * 获取到接口，外部调用
     */
    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置监听
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 设置点击的地址
     * */
    public void setUrl(String url){
        this.url = url;
    }

    /**
     * 接口的定义
     */
    public interface OnClickListener{
        public void onClick(String url);
    }

}
