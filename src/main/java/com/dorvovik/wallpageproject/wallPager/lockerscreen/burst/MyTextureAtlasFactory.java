/*
 * Gives the particle view one texture atlas built from sixteen mipmap images.
 */
package com.dorvovik.wallpageproject.wallPager.lockerscreen.burst;

import android.content.res.Resources;

import com.github.shchurov.particleview.SimpleTextureAtlasPacker;
import com.github.shchurov.particleview.TextureAtlas;
import com.github.shchurov.particleview.TextureAtlasFactory;
import com.dorvovik.wallpageproject.R;

import java.util.Arrays;
import java.util.List;

/**
 * 粒子爆炸码代码
 */

public class MyTextureAtlasFactory implements TextureAtlasFactory {

    /**
     * Equals the number of images packed in createTextureAtlas; keep the two in step when adding
     * or removing a texture.
     */
    public static final int TEXTURE_COUNT = 16;

    private Resources resources;

    public MyTextureAtlasFactory(Resources resources) {
        this.resources = resources;
    }


    @Override
    public TextureAtlas createTextureAtlas() {
        List<Integer> textureIds = Arrays.asList(R.mipmap.tex0, R.mipmap.tex1, R.mipmap.tex2, R.mipmap.tex3,
                R.mipmap.tex4, R.mipmap.tex5, R.mipmap.tex6, R.mipmap.tex7,
                R.mipmap.tex8, R.mipmap.tex9, R.mipmap.tex10, R.mipmap.tex11,
                R.mipmap.tex12, R.mipmap.tex13, R.mipmap.tex14, R.mipmap.tex15);

        // Resources are passed so the packer can load each image by id and pack them all into a
        // single 300 by 300 atlas.
        return new SimpleTextureAtlasPacker().pack(textureIds, resources, 300, 300);
    }
}
