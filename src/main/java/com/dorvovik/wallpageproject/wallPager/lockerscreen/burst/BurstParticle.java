/*
 * Holds one 64-by-64 burst particle, whose setup call places it, picks its texture and stores
 * velocity on both axes, rotation speed and remaining lifetime.
 */
package com.dorvovik.wallpageproject.wallPager.lockerscreen.burst;

import com.github.shchurov.particleview.Particle;

/**
 * 用于特效效果的代码
 */

class BurstParticle extends Particle {

    private static final int SIZE = 64;

    float vx;
    float vy;
    float vr;
    double timeLeft;

    BurstParticle() {
        super(SIZE, SIZE, 0, 0, 0);
    }

    void setup(float x, float y, int textureIndex, float vx, float vy, float vr, double timeLeft) {
        setX(x);
        setY(y);
        setTextureIndex(textureIndex);
        this.vx = vx;
        this.vy = vy;
        this.vr = vr;
        this.timeLeft = timeLeft;
    }

}
