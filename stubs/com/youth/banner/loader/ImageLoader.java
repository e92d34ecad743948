// Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.4): loads one banner image into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image given as path (whatever the banner's image list holds) in the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
