// Stands in for ParticleView's TextureAtlas: one bitmap holding every texture, and each texture's area in it.
package com.github.shchurov.particleview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

public class TextureAtlas {
    final Bitmap bitmap;
    final List<Rect> regions;

    TextureAtlas(Bitmap bitmap, List<Rect> regions) {
        this.bitmap = bitmap;
        this.regions = regions;
    }
}
