/*
 * Binds a list of categories to rows that each show a name in a font from the assets and a
 * circular image. The image comes from "categories/<imageName>.png" in the assets, or from a
 * bundled drawable when that file cannot be opened. Rows are reused through a ViewHolder kept in
 * the row's tag. Each bound row gets an animation whose direction depends on whether its position
 * is above or below the last one bound, tracked in lastPosition.
 */
package com.elvivel.gujaratishayari.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvivel.gujaratishayari.R;
import com.elvivel.gujaratishayari.c.Category;
import com.elvivel.gujaratishayari.c.CircleBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {

    private Context context;
    int layoutResId;
    /**
     * Holds only the drawable of the row bound last; each getView overwrites it.
     */
    private CircleBitmapDrawable imageDrawable;
    private ArrayList<Category> categories;
    /**
     * Starts at -1 so that the first row bound, position 0, counts as moving downward and gets
     * up_bottom.
     */
    private int lastPosition = -1;

    public CategoryAdapter(Context context, int layoutResourceId, ArrayList<Category> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.categories = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating needs the context passed in to be an Activity; any other Context makes
            // this cast throw.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.CatName);
            viewHolder.image = convertView.findViewById(R.id.imgCat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding position 5 after 4 picks up_bottom, and going back to 3 picks down_top; recycled
        // rows are animated too.
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_bottom : R.anim.down_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        Category category = this.categories.get(position);
        viewHolder.name.setText(category.getName());
        // The typeface is created again from the asset for every bound row.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/shruti.ttf");
        viewHolder.name.setTypeface(tf);
        InputStream ims = null;
        AssetManager assetManager = context.getAssets();
        boolean assetOpened = false;
        try {
            // The image name is stored without folder or extension; "x" opens "categories/x.png".
            ims = assetManager.open("categories/" + category.getImageName() + ".png");
            assetOpened = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed open is only logged, and the row then gets the bundled drawable, so a recycled
        // row never keeps an earlier category's picture.
        if (assetOpened) {
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            try {
                // The stream is closed after decoding; a failure to close is only logged.
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageDrawable = new CircleBitmapDrawable(bitmap);
            viewHolder.image.setImageDrawable(imageDrawable);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.inlove);
            imageDrawable = new CircleBitmapDrawable(bitmap);
            viewHolder.image.setImageDrawable(imageDrawable);
        }

        return convertView;
    }

    /**
     * Caches the two child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {

        TextView name;
        ImageView image;
    }
}
