// Stands in for ParticleView's Particle: a sprite of the texture atlas, drawn centred on (x, y) and turned by rotation degrees.
package com.github.shchurov.particleview;

public class Particle {
    final int width, height;
    private float x, y, rotation;
    private int textureIndex;

    public Particle(int width, int height, float x, float y, int textureIndex) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.textureIndex = textureIndex;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int textureIndex) {
        this.textureIndex = textureIndex;
    }
}
