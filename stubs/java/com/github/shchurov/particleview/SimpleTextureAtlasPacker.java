// Stands in for ParticleView's SimpleTextureAtlasPacker: draws the drawables into equal cells of one atlas
// bitmap, in list order, so a texture's index is its place in the list.
package com.github.shchurov.particleview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextureAtlasPacker {

    public TextureAtlas pack(List<Integer> drawableIds, Resources resources, int atlasWidth, int atlasHeight) {
        Bitmap bitmap = Bitmap.createBitmap(atlasWidth, atlasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int n = drawableIds.size(), cols = (int) Math.ceil(Math.sqrt(n)), rows = (n + cols - 1) / cols;
        int w = atlasWidth / cols, h = atlasHeight / rows;
        List<Rect> regions = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Rect r = new Rect(i % cols * w, i / cols * h, i % cols * w + w, i / cols * h + h);
            Drawable d = resources.getDrawable(drawableIds.get(i), null);
            d.setBounds(r);
            d.draw(canvas);
            regions.add(r);
        }
        return new TextureAtlas(bitmap, regions);
    }
}
