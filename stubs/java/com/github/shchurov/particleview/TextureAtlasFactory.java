// Stands in for ParticleView's TextureAtlasFactory: makes the atlas when the view first draws.
package com.github.shchurov.particleview;

public interface TextureAtlasFactory {
    TextureAtlas createTextureAtlas();
}
