/*
 * Grid adapter that binds ProductItem entries into recycled item views. Each view shows the name,
 * price, an optional struck-out market price, an optional discount label, a status flag and a
 * product picture fetched through the image manager. getView resolves the holder and reads the
 * item at the position. It then sets each field and its visibility, and last it requests the
 * picture by tagging the ImageView and handing it to the loader.
 */
package com.qualazo.ask.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.model.ProductItem;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {
    private Context context;
    private ImageManager imageLoader;
    private ImageTagFactory imageOptions;
    private ArrayList<ProductItem> products;

    public ProductGridAdapter(ImageTagFactory imageOptions2, ImageManager imageLoader2, Context context2, ArrayList<ProductItem> products2) {
        imageOptions = imageOptions2;
        // This mutates the factory that was passed in, so any other user of the same
        // ImageTagFactory instance also gets this default picture.
        imageOptions2.setDefaultImageResId(R.drawable.default_product_pic);
        imageLoader = imageLoader2;
        context = context2;
        products = products2;
    }

    /**
     * Returns the caller's list element directly; positions outside the list throw as
     * ArrayList.get does.
     */
    public ProductItem getProduct(int position) {
        return products.get(position);
    }

    /**
     * The request travels on the ImageView's own tag: the built image tag is set first and then
     * the loader is given the view, so the two lines must stay in this order. This tag is separate
     * from the row view's tag, which holds the ViewHolder.
     */
    protected void loadImage(String url, ImageView imageView) {
        imageView.setTag(imageOptions.build(url, context));
        imageLoader.getLoader().load(imageView);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.naifen_grid_item_layout, null);
            vh.picView = (ImageView) convertView.findViewById(R.id.img);
            vh.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            vh.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            vh.flagView = (ImageView) convertView.findViewById(R.id.flag_img);
            vh.oldPriceView = (TextView) convertView.findViewById(R.id.old_price_tv);
            vh.discountView = (TextView) convertView.findViewById(R.id.discount_num_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every field below sets its visibility on both branches because a recycled view still
        // carries the state of the row it showed before.
        ProductItem item = products.get(position);
        String old_price = item.getMarket_price();
        // The market price is shown unless it is exactly the string "0". For example, "0" hides
        // the field with GONE (8), while "129" or null take the VISIBLE (0) branch. Flag 16 is
        // Paint's strike-through bit, set as the paint's only flag so the old price is drawn
        // struck out.
        if (old_price == null || !old_price.equals("0")) {
            vh.oldPriceView.setVisibility(0);
            vh.oldPriceView.setText(old_price);
            vh.oldPriceView.getPaint().setFlags(16);
        } else {
            vh.oldPriceView.setVisibility(8);
        }
        vh.priceView.setText(item.getPrice());
        vh.titleView.setText(item.getName());
        String discount = item.getDiscount();
        // An empty or missing discount uses INVISIBLE (4) rather than GONE, so the label keeps its
        // space and the layout does not shift between rows.
        if (StringUtils.isNotEmpty(discount)) {
            vh.discountView.setText(discount);
            vh.discountView.setVisibility(0);
        } else {
            vh.discountView.setVisibility(4);
        }
        loadImage(item.getPic_url(), vh.picView);
        String status = item.getStatus();
        // Only status "3" shows the flag image. A null or any other value hides it but keeps its
        // space.
        if (status == null || !status.equals("3")) {
            vh.flagView.setVisibility(4);
        } else {
            vh.flagView.setVisibility(0);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView discountView;
        ImageView flagView;
        TextView oldPriceView;
        ImageView picView;
        TextView priceView;
        TextView titleView;
    }
}
