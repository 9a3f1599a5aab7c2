// Stand-in for purewhitelibrary's ImageLoader: loads a url, file path or resource id through Glide.
package com.purewhite.ywc.purewhitelibrary.network.imageload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static ImageLoader newInstance() {
        return new ImageLoader();
    }

    public void init(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).into(imageView);
    }

    public void initCircle(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
